/*
 * Shows a transaction report for one service, filtered by date range and status, in a list. On
 * view creation both date fields are set to today, a shimmer placeholder is shown and a
 * RefreshTask is posted. After that, each chip change with both date fields filled restarts the
 * shimmer and calls fetchReport. fetchReport maps the checked chip to a status id and POSTs a JSON
 * body with a bearer token. Its callback either refills reportItems behind the adapter or fills
 * the error panel through showError. Picked dates land in the shared calendar and pass through
 * validateAndSetDate, which accepts them only if the from-date stays strictly before the to-date.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.bbps.adapter.BbpsReportAdapter;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.model.ReportItem;
import app.bbps.util.BbpsUtils;
import com.bumptech.glide.Glide;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.service.response.UiUtils;
import app.util2.AppUtils;

/**
 * The fragment is its own chip listener; onViewCreated registers it on chipGroup as its last step.
 */
public class BbpsReportFragment extends BillerBaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = BbpsReportFragment.class.getSimpleName();

    /**
     * Loading placeholder. Its started state also acts as the pending-fetch flag, because most
     * result branches in fetchReport only switch panels while the shimmer is running.
     */
    public ShimmerFrameLayout shimmerLayout;
    public ChipGroup chipGroup;
    public RecyclerView recyclerView;

    public Context context;

    /**
     * The adapter is built from this list. fetchReport's callback clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    public ArrayList<ReportItem> reportItems = new ArrayList<>();
    public BbpsReportAdapter reportAdapter;
    public LinearLayoutManager layoutManager;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;

    public EditText fromDateField;
    public EditText toDateField;

    /**
     * Holds the last picked date and starts at the current moment. FromDateSetListener writes
     * year, month and day here before calling validateAndSetDate, which reads it.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;

    /**
     * Last chip id seen by onCheckedChanged, used to re-check a chip when the user unchecks it. -1
     * equals View.NO_ID, meaning no chip has been recorded yet.
     */
    public int selectedChipId = -1;

    public BbpsReportFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbpsreport, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout rootLayout = view.findViewById(R.id.aeps_report_root_view);
        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        chipGroup.setSingleSelection(true);
        // Both fields start on the same day. Because isDateAfter is strict, a picked from-date is
        // accepted only if it is earlier than today's to-date.
        toDateField.setText(UiUtils.formatDateDisplay(UiUtils.getCurrentDate()));
        fromDateField.setText(UiUtils.formatDateDisplay(UiUtils.getCurrentDate()));
        fromDateField.setOnClickListener(new FetchDateClickListener(BbpsReportFragment.this));
        toDateField.setOnClickListener(new PayDateClickListener(BbpsReportFragment.this));
        fromDateField.addTextChangedListener(new RequiredFieldsWatcher(BbpsReportFragment.this));
        toDateField.addTextChangedListener(new RequiredFieldsDotWatcher(BbpsReportFragment.this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // context is the value stored in onAttach, which Android calls before onViewCreated.
        reportAdapter = new BbpsReportAdapter(context, reportItems);
        recyclerView.setAdapter(reportAdapter);
        // Starts in the loading state with the error panel and list hidden and the shimmer shown.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // Schedules the RefreshTask 400 ms later through postDelayed on the object that
        // startShimmer returns.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new RefreshTask(BbpsReportFragment.this), 400);
        // Registered last, once every view field that onCheckedChanged touches has been looked up.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true only when payDate is strictly later than fromDate, with both parsed as "dd MMM
     * yyyy" using US month names. Equal dates give false, and text that fails to parse lands in
     * the catch and also gives false, so callers treat it as an invalid range.
     */
    public static boolean isDateAfter(String fromDate, String payDate) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return parser.parse(payDate).after(parser.parse(fromDate));
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // NO_ID means the only checked chip was unchecked. Re-checking the previous chip keeps one
        // chip always selected, and this fires the listener again with a real id.
        if (checkedId == View.NO_ID) {
            chipGroup.check(selectedChipId);
            return;
        } else if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
            Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT).show();
        } else {
            // Switches to the loading state before fetchReport, because its result branches mostly
            // act only while the shimmer is started.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            fetchReport();
        }
        // Recorded on both the fetch and toast paths, so a later uncheck restores this chip.
        this.selectedChipId = checkedId;
    }

    /**
     * Reads the checked chip, both date fields and the stored token, then POSTs to
     * BbpsUrls.B2B_REPORTS_URL through ApiClient; results arrive in the ResultCallback below.
     * Callers must start the shimmer first, since most branches, including the offline and
     * exception ones, change the UI only while it is running.
     */
    public final void fetchReport() {
        try {
            int status;
            int checkedChipId = this.chipGroup.getCheckedChipId();
            int statusId;
            // Maps chip to status id: all is 0, successful 1, pending 2, rejected 3 and refunded
            // 4. Any other id, including View.NO_ID when no chip is checked, falls back to 0, the
            // same as all.
            if (checkedChipId == R.id.aeps_report_chip_all) {
                statusId = 0;
            } else {
                if (checkedChipId == R.id.aeps_report_chip_successful) {
                    statusId = 1;
                } else {
                    if (checkedChipId == R.id.aeps_report_chip_rejected) {
                        status = 3;
                    } else if (checkedChipId == R.id.aeps_report_chip_refunded) {
                        status = 4;
                    } else if (checkedChipId == R.id.aeps_report_chip_pending) {
                        status = 2;
                    } else {
                        status = 0;
                    }

                    statusId = status;
                }
            }

            // The displayed dates are converted with UiUtils.formatDateHyphen before they go into
            // the body.
            String fromDate = UiUtils.formatDateHyphen(this.fromDateField.getText().toString().trim());
            String toDate = UiUtils.formatDateHyphen(this.toDateField.getText().toString().trim());
            BbpsPreferences preferences = new BbpsPreferences(context);
            String token = BbpsPreferences.getToken();
            HashMap<String, String> headers = new HashMap<>();
            // The token is sent as a Bearer Authorization header, and the params map stays empty.
            headers.put("Authorization", "Bearer " + token);
            HashMap<String, String> params = new HashMap();
            String requestBody = "";

            // The body carries a fixed service_id of 6, the status id and both dates. If building
            // it throws, the empty-string body is sent instead.
            try {
                JSONObject mReqObject = new JSONObject();
                mReqObject.put("service_id", 6);
                mReqObject.put("status_id", statusId);
                mReqObject.put("from_date", fromDate);
                mReqObject.put("to_date", toDate);
                requestBody = mReqObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + requestBody);
            String endpointUrl = BbpsUrls.B2B_REPORTS_URL;
            Log.e(TAG, "mURL: " + endpointUrl);
            if (BbpsUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, endpointUrl, Request.Method.POST, requestBody, params, headers, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The callback can arrive after the fragment is detached, and isAdded
                        // stops it from touching views and resources then.
                        if (!isAdded()) return;
                        try {
                            // The list is emptied before any branch runs, so a failed reload also
                            // drops the previous rows from the data.
                            reportItems.clear();
                            Log.e("onSuccessResponse: ", response);
                            // Each branch below ends the shimmer and shows the list or the error
                            // panel.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", getResources().getString(R.string.no_data));
                                }
                                return;
                            }
                            // On service success, the parsed records fill the now-empty list and
                            // the adapter is told to redraw every row.
                            if (ServiceResponseParser.isServiceSuccess(response)) {
                                reportItems.addAll(ServiceResponseParser.parseTransactionRecords(response));
                                reportAdapter.notifyDataSetChanged();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            // Otherwise the service's own message is shown. This branch stops the
                            // shimmer without checking whether it was started.
                            String errorMessage = ServiceResponseParser.getServiceErrorMessage(response);
                            if (errorMessage != null) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                            }
                        } catch (Exception e) {
                            // A parse or UI failure inside the callback falls back to the generic
                            // something_wrong message.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isAdded()) return;
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // Only a non-null error is shown, and its text becomes the panel's body.
                        if (error != null && shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                        }
                    }
                });
            } else if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
            }
        } catch (Exception e) {
            // Covers failures while reading the fields or building and sending the request, before
            // any callback exists.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Only fills the error panel: Glide loads the drawable into errorImage, and the two texts go
     * into the title and subtitle. Callers make errorLayout visible themselves.
     */
    public final void showError(Drawable imgErrorRes, String errTitleString, String
            errBodyString) {
        Glide.with(context).load(imgErrorRes).into(errorImage);
        errorTitle.setText(errTitleString);
        errorSubTitle.setText(errBodyString);
    }

    /**
     * Formats the shared calendar as MM/dd/yyyy, passes it through UiUtils.formatDateDisplay and
     * compares it with the other field using isDateAfter. The comparison only succeeds when that
     * display text parses as "dd MMM yyyy". A rejected date leaves the field unchanged and shows a
     * toast, and a field other than the two date fields is ignored.
     */
    public final void validateAndSetDate(EditText dateField) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateField.equals(fromDateField)) {
            // A from-date is accepted when the current to-date is strictly later than the picked
            // date.
            if (isDateAfter(UiUtils.formatDateDisplay(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                dateField.setText(UiUtils.formatDateDisplay(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (dateField.equals(toDateField)) {
            // A to-date is accepted when the picked date is strictly later than the current
            // from-date.
            if (isDateAfter(AppUtils.getTrimmedText(fromDateField), UiUtils.formatDateDisplay(dateFormat.format(calendar.getTime())))) {
                dateField.setText(UiUtils.formatDateDisplay(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
