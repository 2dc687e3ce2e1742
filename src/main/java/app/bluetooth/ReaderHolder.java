/*
 * Keeps one AdapterController, given at construction, in a public field.
 */
package app.bluetooth;

public class ReaderHolder
{
	public AdapterController reader = null;

	public ReaderHolder(AdapterController r)
	{
		reader = r;
	}
}
