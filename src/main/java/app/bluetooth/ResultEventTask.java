/*
 * Carries a result flag, a cardholder string and an int for a reader's listener; run only casts a
 * non-null listener to CardTradeHandler, so a listener of another type throws ClassCastException.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ResultEventTask implements Runnable
{
	public ResultEventTask(AdapterController reader, boolean result, String cardholder, int privacy)
	{
		this.reader = reader;
		this.result = result;
		this.cardholder = cardholder;
		this.privacy = privacy;
	}

	public final AdapterController reader;
	public final boolean result;
	public final String cardholder;

	public final int privacy;

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}

}
