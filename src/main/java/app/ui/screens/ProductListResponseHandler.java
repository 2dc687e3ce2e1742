/*
 * Handles the response of a history request for a DthTransactionFragment. It parses the body with
 * parseRechargeHistory into the owner's transactions, copies them into the filtered list behind
 * the adapter, and replaces the shimmer with either the list or an error panel. It reads and
 * writes the owner's fields directly and takes resources from the fragment's static appContext.
 * View swaps happen only while the owner's shimmer is running, and the pull-to-refresh indicator
 * is stopped alongside each shown outcome.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public class ProductListResponseHandler implements ResponseCallback{
    public final DthTransactionFragment owner;
    public ProductListResponseHandler(DthTransactionFragment owner){
        this.owner = owner;
    }
    @Override

    public void onSuccess(String onSuccessResponse) {

        // The filtered list is emptied and the adapter notified before the body is checked, so
        // every path except a successful parse with items leaves the list empty.
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();

        try {

            if(onSuccessResponse!=null &&
                    !onSuccessResponse.equalsIgnoreCase("")){

                Log.e("onSuccessResponse: ", onSuccessResponse);

                boolean isSuccess = JsonResponseParser.isSuccess(onSuccessResponse);

                if (isSuccess) {

                    // owner.transactions is replaced by the freshly parsed list, not merged with
                    // the old one.
                    owner.transactions = JsonResponseParser.parseRechargeHistory(onSuccessResponse);

                    if(owner.transactions.size()>0) {

                        // filteredTransactions backs the adapter and receives every parsed item.
                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();

                        // If the shimmer is not running, visibility is left as it is and only the
                        // data and the refresh indicator are updated.
                        if(owner.shimmerLayout.isShimmerStarted()){
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.  recyclerView
                                    .setVisibility(View.VISIBLE);
                        }

                        if(owner.refreshLayout.isRefreshing()){
                            owner.refreshLayout.setRefreshing(false);
                        }

                    }else{

                        // An empty parse result shows the no-data panel in place of a running
                        // shimmer.
                        if(owner.shimmerLayout.isShimmerStarted()){
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.           recyclerView.setVisibility(View.GONE);
                            owner.           errorLayout.setVisibility(View.VISIBLE);

                            owner.  showError(
                                    DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    "No Data Found",
                                    DthTransactionFragment.appContext.getResources().getString(R.string.no_data));
                        }

                        if(owner.refreshLayout.isRefreshing()){
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }

                } else {

                    String errorMessage = JsonResponseParser.parseErrorMessage(onSuccessResponse);

                    // If no message can be parsed, no panel is shown and the refresh indicator is
                    // not reset in this callback.
                    if(errorMessage!=null){
                        Log.e(DthTransactionFragment.TAG, "onSuccess: "+errorMessage);

                        if(owner.shimmerLayout.isShimmerStarted()){
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.           recyclerView.setVisibility(View.GONE);
                            owner.           errorLayout.setVisibility(View.VISIBLE);

                            owner.  showError(
                                    DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred",
                                    errorMessage);

                        }

                        if(owner.refreshLayout.isRefreshing()){
                            owner.refreshLayout.setRefreshing(false);
                        }

                    }
                }
            }else{
                // A null or empty body gets the no-data panel, with the search-related sentence as
                // its subtitle.
                Log.e(DthTransactionFragment.TAG, "onSuccess: null response");

                if(owner.shimmerLayout.isShimmerStarted()){
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.           recyclerView.setVisibility(View.GONE);
                    owner.           errorLayout.setVisibility(View.VISIBLE);

                    owner.  showError(
                            DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            DthTransactionFragment.appContext.getResources().getString(R.string.no_data),
                            "We can't find anything matching your search.");
                }

                if(owner.refreshLayout.isRefreshing()){
                    owner.refreshLayout.setRefreshing(false);
                }
            }

        }catch (Exception exception){
            // Any exception from parsing or view updates shows the generic error panel, under the
            // same running-shimmer condition.
            exception.printStackTrace();

            if(owner.shimmerLayout.isShimmerStarted()){
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.           recyclerView.setVisibility(View.GONE);
                owner.           errorLayout.setVisibility(View.VISIBLE);

                owner.  showError(
                        DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong));

            }

            if(owner.refreshLayout.isRefreshing()){
                owner.refreshLayout.setRefreshing(false);
            }

        }
    }

    @Override
    public void onError(String onErrorResponse) {
        AppUtils.logWithPrefix("onErrorResponse: ", onErrorResponse, DthTransactionFragment.TAG);
        // A null error message leaves every view and the refresh indicator unchanged.
        if(onErrorResponse!=null){

            if(owner.shimmerLayout.isShimmerStarted()){
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.           recyclerView.setVisibility(View.GONE);
                owner.           errorLayout.setVisibility(View.VISIBLE);

                owner.  showError(
                        DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        onErrorResponse);
            }

            if(owner.refreshLayout.isRefreshing()){
                owner.refreshLayout.setRefreshing(false);
            }

        }
    }
}
