/*
 * Runs after a bank-account request completes. onSuccess first empties the sheet's items, then
 * refills them from JsonResponseParser.parseUserBanks when the reply is a success. Every branch
 * that changes visibility is gated on the shimmer still running, so a reply that arrives after the
 * shimmer has stopped changes no layout; a non-empty list still notifies the adapter. Empty,
 * failed, unparsable and null replies each end in showError with their own icon and texts.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

/**
 * Fills the BankAccountSheet list from a bank-account response and switches between the list, the
 * shimmer and the error layout.
 */
public class ReportResponseListener implements ResponseCallback
{
   /**
    * The sheet whose items, shimmer, list, error layout and showError this callback drives. Its
    * views must be bound before a reply arrives.
    */
   public final BankAccountSheet parent;

    public ReportResponseListener(BankAccountSheet parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onSuccess(String response)
    {
        // Clearing before parsing means a failed or empty reply leaves items empty instead of
        // holding the previous results.
        parent.items.clear();
        try
        {
            // Null and empty replies both go to the no-data branch at the end.
            if (response != null && !response.equalsIgnoreCase(""))
            {
                Log.e("onSuccessResponse: ", response);
                // isSuccess decides between parsing the bank list and reading an error message. A
                // success reply with zero banks takes the no-data path.
                if(JsonResponseParser.isSuccess(response))
                {
                    parent.items.addAll(JsonResponseParser.parseUserBanks(response));
                    if(parent.items.size()>0)
                    {
                        if (parent.shimmerLayout.isShimmerStarted())
                        {
                            parent.shimmerLayout.stopShimmer();
                            parent.shimmerLayout.setVisibility(View.GONE);
                            parent.errorLayout.setVisibility(View.GONE);
                            parent.historyList.setVisibility(View.VISIBLE);
                        }
                        // The adapter is notified on every non-empty result, even when the shimmer
                        // was already stopped. The rows refresh while visibility stays as it was.
                        parent.historyAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        if (parent.shimmerLayout.isShimmerStarted())
                        {
                            parent.shimmerLayout.stopShimmer();
                            parent.shimmerLayout.setVisibility(View.GONE);
                            parent.historyList.setVisibility(View.GONE);
                            parent.errorLayout.setVisibility(View.VISIBLE);
                            parent.showError(
                            parent.context.getResources().getDrawable(R.drawable.ic_no_data),
                           "No Data Found",
                              parent.context.getResources().getString(R.string.no_data));
                        }
                    }
                }
                else
                {
                    String error = JsonResponseParser.parseErrorMessage(response);
                    // A failure reply without a parseable message shows nothing and leaves the
                    // current layout in place.
                    if(error!=null)
                    {
                        Log.e(parent.TAG, "onSuccess: " + error);
                        if (parent.shimmerLayout.isShimmerStarted())
                        {
                            parent.shimmerLayout.stopShimmer();
                            parent.shimmerLayout.setVisibility(View.GONE);
                            parent.historyList.setVisibility(View.GONE);
                            parent.errorLayout.setVisibility(View.VISIBLE);
                            parent.showError(parent.context.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred",error );
                        }
                    }
                }
            }
            else
            {
                Log.e(parent.TAG, "onSuccess: null response");
                if (parent.shimmerLayout.isShimmerStarted())
                {
                    parent.shimmerLayout.stopShimmer();
                    parent.shimmerLayout.setVisibility(View.GONE);
                    parent.historyList.setVisibility(View.GONE);
                    parent.errorLayout.setVisibility(View.VISIBLE);
                    parent.showError(parent.context.getResources().getDrawable(R.drawable.ic_no_data),
                           "No data found","Ohh... No Data Found.");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing or view access lands here. The generic something_wrong
            // text is shown only if the shimmer is still running.
            e.printStackTrace();
            if (parent.shimmerLayout.isShimmerStarted())
            {
                parent.shimmerLayout.stopShimmer();
                parent.shimmerLayout.setVisibility(View.GONE);
                parent.historyList.setVisibility(View.GONE);
                parent.errorLayout.setVisibility(View.VISIBLE);
                parent.showError(parent.context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",parent.getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public void onError(String message)
    {
        Log.e(parent.TAG, "onErrorResponse: "+message);
        // Errors are shown only when the message is non-null and the shimmer is running. Items are
        // not cleared here, so the list keeps what it had.
        if (message != null&&parent.shimmerLayout.isShimmerStarted())
        {
            parent.shimmerLayout.stopShimmer();
            parent.shimmerLayout.setVisibility(View.GONE);
            parent.historyList.setVisibility(View.GONE);
            parent.errorLayout.setVisibility(View.VISIBLE);
            parent.showError(parent.context.getResources().getDrawable(R.drawable.ic_warning),
                    "Error Occurred",
                    message);
        }
    }
}
