/*
 * Stores a reader and a boolean state; run does nothing without a listener and otherwise only
 * checks that it casts to CardTradeHandler.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class PowerStateTask implements Runnable
{

	public final AdapterController reader;
	public final boolean state;

	public PowerStateTask(AdapterController reader, boolean state)
	{
		this.reader = reader;
		this.state = state;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
