/*
 * Runnable that reports a card number. When owner.listener is set, it casts the listener to
 * CardTradeHandler and reports a successful result, with a JSON object holding true and the card
 * number, through the handler's controller under the name onGetCardNoResult.
 */
package app.bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.CardTradeHandler;

public class CardNoNotifier implements Runnable {
    public final AdapterController owner;
    public final String card_no;
    public CardNoNotifier(AdapterController owner,String card_no) {
        this.owner = owner;
        this.card_no = card_no;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            CardTradeHandler handler = (CardTradeHandler) this.owner.listener;
            JSONObject object = new JSONObject();
            try {
                object.put("result", true);
                object.put("cardNo", card_no);
                handler.controller.setResultData("onGetCardNoResult", Boolean.TRUE, "NA", "NA", "", "", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
