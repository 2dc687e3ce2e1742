/*
 * Loads the operator list for OperatorBottomSheet. It starts the shimmer, hides the list, picks
 * the operator URL from the sheet's tag and sends an authorized GET. The reply goes to a
 * CacheResponseHandler bound to the sheet.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;

public final class UrlRequestTask implements Runnable {
    public final OperatorBottomSheet bottomSheet;

    public UrlRequestTask(OperatorBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public final void run() {
        OperatorBottomSheet sheet = this.bottomSheet;
        // Shimmer first and list hidden, so the loading state shows until the response handler
        // switches the views back.
        sheet.shimmerLayout.startShimmer();
        sheet.shimmerLayout.setVisibility(View.VISIBLE);
        sheet.operatorList.setVisibility(View.GONE);
        try {
            new PreferenceManager2(sheet.context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL="";
            // == compares String references, so a tag matches only when the sheet was shown with
            // that same TAG object. The mobile tag adds 9 and the combo tag adds 11; any other tag
            // leaves mURL as "" and the request still goes out.
            if (sheet.getTag()==MobileRechargeFragment.TAG) {
                mURL = ApiUrls.operatorUrl + 9;
            } else if (sheet.getTag()==ComboPaymentFragment.TAG) {
                mURL = ApiUrls.operatorUrl + 11;
            }

            Log.e(OperatorBottomSheet.TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(sheet.context, mURL, Request.Method.GET, "", params, header, new CacheResponseHandler(sheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
