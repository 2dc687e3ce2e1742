/*
 * Holds a static TlvRequestType that PinEntry.requestPinEntry reads and resets; it starts as
 * WAITING.
 */
package app.bluetooth;

import app.bluetooth.TlvRequest.TlvRequestType;

public class StateHolder{
	public static TlvRequestType state = TlvRequestType.WAITING;
}
