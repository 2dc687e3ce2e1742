/*
 * CommandSender.handleRsaResult posts this Runnable with RSA content, or with null on a failure
 * status. It casts any set listener to CardTradeHandler, so other types throw ClassCastException,
 * and null-checks it.
 */
package app.bluetooth;

import app.bluetooth.AdapterController.CardResultListener;
import app.payment.CardTradeHandler;

import java.util.Objects;

public class RsaResultTask implements Runnable{
	public final AdapterController callback;
	public final String message;
	
	public RsaResultTask(AdapterController callback, String message) {
		this.callback = callback;
		this.message = message;
	}
		
	@Override
	public void run() {
		CardResultListener listener = callback.listener;
		if(listener!=null) {
			Objects.requireNonNull((CardTradeHandler) listener);
		}	
	}
}
