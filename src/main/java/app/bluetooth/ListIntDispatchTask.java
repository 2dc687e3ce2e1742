/*
 * Hands a list and an int to the listener: run calls onItemsCode(items, privacy) on the running
 * thread, and only when a listener is set.
 */
package app.bluetooth;

import java.util.List;

public class ListIntDispatchTask implements Runnable
{

	public final AdapterController reader;
	public final List items;
	public final int privacy;

	public ListIntDispatchTask(AdapterController reader, List items, int privacy)
	{
		this.reader = reader;
		this.privacy = privacy;
		this.items = items;
	}

	public void run()
	{
		if (reader.listener != null)
			reader.listener.onItemsCode(items, privacy);
	}

}
