/*
 * Blocks the caller, after posting an AmountCallback to the reader's handler, until state leaves
 * WAITING_AMOUNT; only SET_AMOUNT yields true.
 */
package app.bluetooth;

public class AmountPrompt
{
	public String state = "WAITING_AMOUNT";

	public AdapterController reader = null;

	public AmountPrompt(AdapterController p)
	{
		reader = p;
	}

	public boolean waitForAmount()
	{
		// A prior SET_AMOUNT returns true at once and leaves state unchanged.
		if (state.equals("SET_AMOUNT"))
		{
			return true;
		}

		state = "WAITING_AMOUNT";

		reader.handler.post(new AmountCallback(reader));

		while (state.trim().equals("WAITING_AMOUNT"))
		{
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		if (state.equals("CANCEL_AMOUNT"))
		{
			return false;
		}

		if (state.equals("SET_AMOUNT"))
		{
			state = "WAITING_AMOUNT";
			return true;
		}

		return false;
	}
}
