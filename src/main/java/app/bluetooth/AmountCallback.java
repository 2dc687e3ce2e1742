/*
 * Supplies an amount to the card reader. It adds the controller's amount2 and balanceAmount, then
 * does one of three things based on the EMV mode code: starts a card inquiry, reports error MD36,
 * or submits the amount in minor units as a cash or goods payment.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;

import java.util.Locale;

public class AmountCallback implements Runnable {
    public final AdapterController adapter;

    public AmountCallback(AdapterController adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = adapter.listener;
        if (listener != null) {
            CardTradeHandler handler = (CardTradeHandler) listener;
            // Formatting with Locale.US keeps the decimal separator a dot, which the replace below
            // depends on; for example "12.5" plus "0" gives "12.50". A null or non-numeric amount
            // makes parseDouble throw here.
            handler.lastCardData = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(Double.parseDouble(handler.controller.amount2) + Double.parseDouble(handler.controller.balanceAmount))});
            if (handler.controller.emvMode.code == "30") {
                handler.reader.beginInquiryCard(handler.controller.countryCode, AdapterController.PayType.INQUIRY);
            } else if (handler.lastCardData.length() > 9 || handler.lastCardData.length() == 0) {
                // An empty result or one longer than nine characters is reported as MD36 and
                // nothing is sent. The limit keeps the digit string within int range: "999999.99"
                // becomes 99999999.
                handler.controller.setResultData("onRequestSetAmount", Boolean.valueOf(false), "MD36", handler.controller.getMessageByCode("MD36"), "", "", null);
            } else if (handler.controller.emvMode.code == "01") {
                // Dropping the dot turns the two-decimal string into minor units, so "12.50" is
                // sent as "1250".
                handler.reader.submitAmount(String.valueOf(Integer.parseInt(handler.lastCardData.replace(".", ""))), "", handler.controller.countryCode, AdapterController.PayType.CASH);
            } else {
                handler.reader.submitAmount(String.valueOf(Integer.parseInt(handler.lastCardData.replace(".", ""))), "", handler.controller.countryCode, AdapterController.PayType.GOODS);
            }
        }
    }
}
