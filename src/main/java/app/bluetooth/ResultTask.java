/*
 * Bundles a reader with an AdapterController.UpdateResult; on run it casts any set listener to
 * CardTradeHandler and does no other work.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ResultTask implements Runnable
{

	public final AdapterController reader;
	public final AdapterController.UpdateResult result;

	public ResultTask(AdapterController reader, AdapterController.UpdateResult result)
	{
		this.reader = reader;
		this.result = result;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}

}
