package app.bluetooth;

public class ReaderHolder
{
	public PosCore reader = null;

	public ReaderHolder(PosCore r)
	{
		reader = r;
	}
}
