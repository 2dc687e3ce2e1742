/*
 * Receives the network reply for the category list requested by BillerCategoryFragment and writes
 * the result into that fragment's shared list, views and cache. On a success reply it reveals the
 * grid and replaces the categories. It stores the raw text under the same key 31 the fragment
 * reads, then applies the same icon and six-color rotation as the cached path. On error it only
 * stops the shimmer.
 */
package app.bbps.ui;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.R;

import app.bbps.model.DistrictItem;
import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;

public class CategoryResponseHandler implements ResultCallback {
    public final BillerCategoryFragment fragment;

    @Override
    public void onSuccess(String success) {
        try {
            // A null reply is ignored, and the shimmer keeps running.
            if (success != null) {
                Log.e("onSuccessResponse: ", success);
                // The shimmer is hidden before the success check, so a reply that fails the check
                // leaves the grid showing whatever it held before.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
                if (ServiceResponseParser.isServiceSuccess(success)) {
                    fragment.categories.clear();
                    fragment.categories.addAll(ServiceResponseParser.parseBillerCategories(success.trim()));
                    Log.e(fragment.logTag, "BillerCategories : " + fragment.categories.size());
                    if (fragment.categories.size() > 0) {
                        // Only a reply that parsed to at least one category is written to the
                        // cache.
                        fragment.dbHelper.saveRawData(31, success);
                    }
                    // Same decoration as the cache path in BillerCategoryFragment; the two loops
                    // must change together to keep colors consistent.
                    for (int i = 0; i < fragment.categories.size(); i++) {
                        ((DistrictItem) fragment.categories.get(i)).iconRes = R.drawable.ic_light_bulb;
                        if (i % 6 == 0) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#FDA058";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#FFF1DD";
                        } else if (i % 6 == 1) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#B958FA";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#F1DBFF";
                        } else if (i % 6 == 2) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#628EF6";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#B7D0FF";
                        } else if (i % 6 == 3) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#4CC2AF";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#B5F2E8";
                        } else if (i % 6 == 4) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#FC5859";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#FFE6E5";
                        } else if (i % 6 == 5) {
                            ((DistrictItem) fragment.categories.get(i)).color = "#9398A1";
                            ((DistrictItem) fragment.categories.get(i)).lightColor = "#DADEE3";
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the fragment gets no further update.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Hides both the shimmer and the grid, so the screen shows neither after a failed request.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }

    public CategoryResponseHandler(BillerCategoryFragment fragment) {
        this.fragment = fragment;
    }
}
