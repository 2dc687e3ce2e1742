package app.bluetooth;

import app.bluetooth.AdapterController.CardResultListener;
import app.payment.CardTradeHandler;
import app.payment.TradeFlags;
import app.payment.TransactionType;

import java.util.Objects;

public class EmvUpdateResultTask implements Runnable{
	public final AdapterController callback;
	public final boolean success;
	
	public EmvUpdateResultTask(AdapterController callback, boolean success) {
		this.callback = callback;
		this.success = success;
	}
		
	@Override
	public void run() {
		
		CardResultListener listener = callback.cardResultListener;
		if(listener!=null) {
			CardTradeHandler handler = (CardTradeHandler) listener;
			Objects.requireNonNull(handler);
			int state = TradeFlags.STATE;
			if(success) {
				// Withdrawals and balance enquiries continue with a different step
				if(!handler.trade.transactionType.equals(TransactionType.CASH_WITHDRAWAL) && !handler.trade.transactionType.equals(TransactionType.BALANCE_ENQUIRY)) {
					handler.trade.handleEvent(1021);
				} else {
					handler.trade.handleEvent(1023);
				}
			} else {
				handler.trade.reportResult("emvUpdateResult", Boolean.FALSE, "MD33", "Update EMV Failed.", "NA", "NA", null);
			}
		}
		
		
	}
}
