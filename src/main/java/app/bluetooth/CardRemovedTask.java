/*
 * Pairs a reader with an inserted flag; on run it checks that a non-null listener casts to
 * CardTradeHandler and does nothing more.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class CardRemovedTask implements Runnable
{
	public final AdapterController reader;
	public final boolean inserted;

	public CardRemovedTask(AdapterController reader, boolean inserted)
	{
		this.reader = reader;
		this.inserted = inserted;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
