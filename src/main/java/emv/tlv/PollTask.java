package emv.tlv;

import emv.tlv.frame.TransactionResult;

import java.io.BufferedInputStream;
import java.util.TimerTask;

public final class PollTask extends TimerTask {
	public ResponseReader reader;

	public PollTask(ResponseReader reader) {
		this.reader = reader;
	}

	/**
	 * Runs on the Timer thread. A new BufferedInputStream is built each tick, so buffered bytes
	 * not consumed are lost between ticks.
	 */
	@Override
	public final void run() {
		final ResponseReader reader = this.reader;

		BufferedInputStream bis = new BufferedInputStream(reader.stream, 8192);

		if (reader.readFrame(bis))
		{
			if (reader.template) {
				// the status event is chosen by the tags present in the frame
				TransactionResult event = null;

				// Order sets priority when several tags are present. With no match, event stays
				// null and is passed to the listener as is.
				if (reader.tags.containsKey("48"))
					event = TransactionResult.CARD_STATUS;
				else if (reader.tags.containsKey("DFA205"))
					event = TransactionResult.KEYBOARD_STATUS;
				else if (reader.tags.containsKey("DFA101"))
					event = TransactionResult.PIN_ENTRY_STATUS;
				else if (reader.tags.containsKey("C3") || reader.tags.containsKey("C4"))
					event = TransactionResult.DEVICE_STATUS;
				else if (reader.tags.containsKey("DFA209"))
					event = TransactionResult.BATTERY_STATUS;

				reader.listener.onDeviceEvent(event, reader.tags);
			}
			else {
				reader.listener.onResponse(reader.currentType, reader.tags);
			}
		}
	}
}
