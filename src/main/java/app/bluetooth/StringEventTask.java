/*
 * Holds a reader and one string; run does nothing when no listener is set and otherwise only casts
 * it to CardTradeHandler.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class StringEventTask implements Runnable
{

	public final AdapterController reader;
	public final String value;

	public StringEventTask(AdapterController reader, String value)
	{
		this.reader = reader;
		this.value = value;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
