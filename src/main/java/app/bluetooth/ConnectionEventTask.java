package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ConnectionEventTask implements Runnable
{

	public ConnectionEventTask(PosCore reader2)
	{
		this.reader = reader2;
	}

	public final PosCore reader;

	public void run()
	{
		if (reader.listener != null)
			Objects.requireNonNull((CardTradeHandler) reader.listener);
	}
}
