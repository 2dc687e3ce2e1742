/*
 * Task for a reader whose run only casts a non-null listener to CardTradeHandler; it carries no
 * other data.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ConnectionEventTask implements Runnable
{

	public ConnectionEventTask(AdapterController reader)
	{
		this.reader = reader;
	}

	public final AdapterController reader;

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
