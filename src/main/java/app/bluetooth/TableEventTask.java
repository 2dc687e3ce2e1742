/*
 * Pairs a reader with a Hashtable; running it checks through a cast that a set listener is a
 * CardTradeHandler, throws ClassCastException if not, and returns.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Hashtable;
import java.util.Objects;

public class TableEventTask implements Runnable
{

	public final AdapterController reader;
	public final Hashtable table;

	public TableEventTask(AdapterController reader, Hashtable table)
	{
		this.reader = reader;
		this.table = table;
	}

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
