package emv.tlv;

import emv.tlv.frame.TransactionResult;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.TimerTask;

public final class PollTask extends TimerTask {
	public ResponseReader reader;

	private BufferedInputStream buffered;
	private InputStream bufferedSource;

	public PollTask(ResponseReader reader) {
		this.reader = reader;
	}

	/**
	 * Runs on the Timer thread. One BufferedInputStream is kept across ticks for the same stream,
	 * so buffered bytes not consumed remain available on the next tick.
	 */
	@Override
	public final void run() {
		final ResponseReader reader = this.reader;

		if (buffered == null || bufferedSource != reader.stream) {
			bufferedSource = reader.stream;
			buffered = new BufferedInputStream(bufferedSource, 8192);
		}
		BufferedInputStream bis = buffered;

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
