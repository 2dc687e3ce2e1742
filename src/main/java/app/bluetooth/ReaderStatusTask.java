/*
 * Task with a reader and an on flag; run casts the listener to CardTradeHandler when one is
 * present and otherwise returns at once.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ReaderStatusTask implements Runnable
{

	public final AdapterController reader;
	public final boolean on;

	public ReaderStatusTask(AdapterController reader, boolean on)
	{
		this.reader = reader;
		this.on = on;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
