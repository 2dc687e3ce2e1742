/*
 * A Runnable holding a controller and a success flag. run() casts any set listener to
 * CardTradeHandler, so other listener types throw ClassCastException, and then null-checks it.
 */
package app.bluetooth;

import app.bluetooth.AdapterController.CardResultListener;
import app.payment.CardTradeHandler;

import java.util.Objects;

public class FlagResultTask implements Runnable{
	public final AdapterController callback;
	public final boolean success;
	
	public FlagResultTask(AdapterController callback, boolean success) {
		this.callback = callback;
		this.success = success;
	}
		
	@Override
	public void run() {
		CardResultListener listener = callback.listener;
		if(listener!=null) {
			Objects.requireNonNull((CardTradeHandler) listener);
		}	
	}
    
}
