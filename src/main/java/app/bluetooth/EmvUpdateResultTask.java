/*
 * CommandSender posts this Runnable after an EMV application update, carrying whether the device
 * returned status 0. A set listener must be a CardTradeHandler. On success it sends one of two
 * message numbers to that handler's controller; on failure it records emvUpdateResult as false
 * with code MD33.
 */
package app.bluetooth;

import app.bluetooth.AdapterController.CardResultListener;
import app.payment.CardTradeHandler;
import app.payment.EmvProcessor;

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
		
		CardResultListener listener = callback.listener;
		// Without a listener the result is dropped.
		if(listener!=null) {
			CardTradeHandler handler = (CardTradeHandler) listener;
			Objects.requireNonNull(handler);
			if(success) {
				// Withdrawals and balance enquiries continue with a different step
				if(!handler.controller.emvMode.equals(EmvProcessor.CASH_WITHDRAWAL) && !handler.controller.emvMode.equals(EmvProcessor.BALANCE_ENQUIRY)) {
					handler.controller.sendMessage(1021);
				} else {
					handler.controller.sendMessage(1023);
				}
			} else {
				handler.controller.setResultData("emvUpdateResult", Boolean.FALSE, "MD33", "Update EMV Failed.", "NA", "NA", null);
			}
		}
		
		
	}
}
