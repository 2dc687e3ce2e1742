/*
 * Checks the typed transfer amount and, when it is in range, asks the server for the service
 * charge on it. A blank field, non-numeric text, or an amount below 100 or above the fragment's
 * availBalance shows an error dialog and sends nothing. Otherwise the loading view is shown and
 * the send button is cleared and disabled. A GET then goes out with the channel label and amount
 * in the path, and ServiceChargeCallback2 handles the reply.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Map;

import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.FormUtils;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

public class TransferAmountClickListener implements View.OnClickListener {
    public final DmtTransferFragment owner;

    public TransferAmountClickListener(DmtTransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isBlank(owner.amountField)) {
            // parseDouble throws NumberFormatException on input that is not numeric, which is
            // reported to the user as an error.
            double amount;
            try {
                amount = Double.parseDouble(owner.amountField.getText().toString().trim());
            } catch (NumberFormatException e) {
                AppUtils.showStatusDialog(owner.activity, "Error", "Please enter a valid amount", 0);
                return;
            }
            // Both ends are inclusive: 99.99 is refused, while 100 and an amount equal to
            // availBalance are accepted.
            if (amount < 100 || amount > owner.availBalance) {
                AppUtils.showStatusDialog(owner.activity, "Error", (("Transfer amount should be more than 100 and less than available limit ") + owner.availBalance), 0);
            } else {

                owner.sharedState.showLoading(owner.getActivity());
                TextView t = owner.sharedState.rootView.findViewById(R.id.tvPosProgress);
                final String mName = "Processing...";
                t.setText(mName);
                // Clearing and disabling the button stops a second tap from sending another
                // request while this one runs.
                owner.sendButton.setText("");
                owner.sendButton.setEnabled(false);
                owner.progressBar.setVisibility(View.VISIBLE);

                try {
                    new SessionManager(owner.activity);
                    String mauth = "Bearer " + SessionManager.getAuthToken();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", mauth);

                    Map<String, String> prmus = new HashMap<>();
                    final String amount1 = owner.amountField.getText().toString().trim();
                    // Whitespace in the label becomes %20, so "A B" turns into "A%20B". The amount
                    // is the trimmed text as typed, so "100.50" is sent as "100.50", not as the
                    // parsed double.
                    String mURL = ApiEndpoints.serviceChargeUrl + owner.channel.label.replaceAll("\\s", "%20") + "/" + amount1;
                    Log.e(owner.tag, ("mURL: ") + mURL);
                    ApiClient.sendRequest(owner.activity, mURL, Request.Method.GET, "", prmus, headers, new ServiceChargeCallback2(owner));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showStatusDialog(owner.activity, "Error", "Please enter amount", 0);
        }
    }
}
