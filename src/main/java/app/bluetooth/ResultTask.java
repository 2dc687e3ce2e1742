package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Objects;

public class ResultTask implements Runnable
{

	public final PosCore reader;
	public final PosCore.ReaderRequest result;

	public ResultTask(PosCore reader, PosCore.ReaderRequest result)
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
