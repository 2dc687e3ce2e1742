/*
 * Carries a reader and a connected flag; run casts the reader's listener to CardTradeHandler if
 * one is set and has no further effect.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ErrorStateTask implements Runnable
{

	public final AdapterController reader;
	public final boolean connected;

	public ErrorStateTask(AdapterController reader, boolean connected)
	{
		this.reader = reader;
		this.connected = connected;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
