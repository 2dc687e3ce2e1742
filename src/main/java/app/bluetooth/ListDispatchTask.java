/*
 * Passes its list to the listener's onItems on whatever thread runs the task, unless no listener
 * is set.
 */
package app.bluetooth;

import java.util.List;

public class ListDispatchTask implements Runnable
{

	public final AdapterController reader;
	public final List items;

	public ListDispatchTask(AdapterController reader, List items)
	{
		this.reader = reader;
		this.items = items;
	}

	public void run()
	{
		if (reader.listener != null)
			reader.listener.onItems(items);
	}

}
