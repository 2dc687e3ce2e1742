package app.bluetooth;

import app.payment.CardTradeHandler;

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
            handler.lastCardData = String.format("%.2f", new Object[]{Double.valueOf(Double.parseDouble(handler.currentRecord.amount2) + Double.parseDouble(handler.currentRecord.balanceAmount))});
            if (handler.currentRecord.listener2.code == "30") {
                handler.reader.beginInquiryCard(handler.currentRecord.countryCode, AdapterController.PayType.INQUIRY);
            } else if (handler.lastCardData.length() > 9 || handler.lastCardData.length() == 0) {
                handler.currentRecord.setResultData("onRequestSetAmount", Boolean.valueOf(false), "MD36", handler.currentRecord.getMessageByCode("MD36"), "", "", null);
            } else if (handler.currentRecord.listener2.code == "01") {
                handler.reader.submitAmount(String.valueOf(Integer.parseInt(handler.lastCardData.replace(".", ""))), "", handler.currentRecord.countryCode, AdapterController.PayType.CASH);
            } else {
                handler.reader.submitAmount(String.valueOf(Integer.parseInt(handler.lastCardData.replace(".", ""))), "", handler.currentRecord.countryCode, AdapterController.PayType.GOODS);
            }
        }
    }
}
