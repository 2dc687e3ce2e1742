/*
 * Fills SenderDashboardFragment's beneficiary list from the server reply and switches between the
 * shimmer placeholder, the list and the error panel. On a success reply with at least one
 * beneficiary, it builds a new BeneficiaryAdapter over dashboard.beneficiaryItems. A blank reply
 * or an empty list shows the no-data panel, while a failed status or a network error opens a
 * status dialog. The adapter reads the channel, mobile number, available balance and listener held
 * on the dashboard; onCreate sets the first two and DashboardCallback the balance before this
 * request is sent.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.dmt.adapter.BeneficiaryAdapter;
import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import in.agent.avnspay.app.R;

public class BeneficiaryListCallback2 implements ResponseCallback {

    /**
     * Dashboard whose lists, adapter and views this callback replaces and toggles.
     */
    public final SenderDashboardFragment dashboard;

    public BeneficiaryListCallback2(SenderDashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Clear previous beneficiaryItems
            dashboard.beneficiaries.clear();
            dashboard.beneficiaryItems.clear();

            Log.e(dashboard.tag,"Beneficiary onSuccess: " + response);

            // A null reply does nothing beyond clearing the lists.
            if (response != null) {
                if (!response.trim().isEmpty()) {

                    if (ServiceResponseParser.isSuccessResponse(response)) {
                        // beneficiaries is replaced by the parsed list, while beneficiaryItems
                        // keeps its instance and is refilled from it.
                        dashboard.beneficiaries = ServiceResponseParser.parseBeneficiaries(response);

                        if (dashboard.beneficiaries.size() > 0) {
                            // Add all beneficiaryItems to dashboard list
                            dashboard.beneficiaryItems.addAll(dashboard.beneficiaries);

                            // Create an adapter for the list
                            dashboard.adapter = new BeneficiaryAdapter(dashboard.context,dashboard.beneficiaryItems,dashboard.channel,
                                    dashboard.mobileNo,dashboard.availableBalance,dashboard.listener);

                            // Bind adapter to the list
                            dashboard.beneficiaryList.setAdapter(dashboard.adapter);

                            // Hide shimmer if it is running
                            if (dashboard.shimmerLayout.isShimmerStarted()) {
                                dashboard.shimmerLayout.stopShimmer();
                                dashboard.shimmerLayout.setVisibility(View.GONE);
                                dashboard.errorLayout.setVisibility(View.GONE);
                                dashboard.beneficiaryList.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Show error
                            dashboard.errorLayout.setVisibility(View.VISIBLE);
                            // showError only sets the image and texts; making errorLayout visible
                            // is done by the line above.
                            SenderDashboardFragment.showError(dashboard,dashboard.context.getResources().getDrawable(R.drawable.ic_no_data),"No Data Found",
                                    dashboard.context.getResources().getString(R.string.no_data));

                            // Hide shimmer if it is running
                            if (dashboard.shimmerLayout.isShimmerStarted()) {
                                dashboard.shimmerLayout.stopShimmer();
                                dashboard.shimmerLayout.setVisibility(View.GONE);
                                dashboard.beneficiaryList.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // A failed status leaves the shimmer and panels unchanged and only shows a
                        // dialog, and shows none when the description is null.
                        String statusDesc = ServiceResponseParser.getErrorMessage(response);
                        if (statusDesc != null) {
                            AppUtils.showStatusDialog(dashboard.context, "Error", statusDesc, 0);
                        }
                    }

                } else {
                    // Response is empty
                    // Show error
                    dashboard.errorLayout.setVisibility(View.VISIBLE);
                    SenderDashboardFragment.showError(dashboard,dashboard.context.getResources().getDrawable(R.drawable.ic_no_data),"No Data Found",
                            dashboard.context.getResources().getString(R.string.no_data));

                    // Hide shimmer if it is running
                    if (dashboard.shimmerLayout.isShimmerStarted()) {
                        dashboard.shimmerLayout.stopShimmer();
                        dashboard.shimmerLayout.setVisibility(View.GONE);

                        // Hide beneficiary list
                        dashboard.beneficiaryList.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is only printed, and the views keep whatever state they had reached.
            e.printStackTrace();
        }
    }

    /**
     * The error panel is filled only while the shimmer is still running, but the status dialog is
     * shown for any non-null error either way.
     */
    @Override
    public void onError(String error) {
        // Hide shimmer if it is running
        if (dashboard.shimmerLayout.isShimmerStarted()) {
            dashboard.shimmerLayout.stopShimmer();
            dashboard.shimmerLayout.setVisibility(View.GONE);

            // Hide beneficiary list
            dashboard.beneficiaryList.setVisibility(View.GONE);

            // Show error
            dashboard.errorLayout.setVisibility(View.VISIBLE);
            SenderDashboardFragment.showError(dashboard,dashboard.context.getResources().getDrawable(R.drawable.ic_warning),"Error Occurred",error);
        }
        if (error != null) {
            AppUtils.showStatusDialog(dashboard.context, "Error", error, 0);
        }
    }
}
