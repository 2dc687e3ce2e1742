/*
 * Runnable carrying a reader and a card-present flag; running it only casts a set listener to
 * CardTradeHandler, throwing ClassCastException for any other type.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class CardPresentTask implements Runnable
{

	public final AdapterController reader;
	public final boolean present;

	public CardPresentTask(AdapterController reader, boolean present)
	{
		this.reader = reader;
		this.present = present;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
