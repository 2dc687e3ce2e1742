package app.bluetooth;

import app.bluetooth.PinRequest.TlvRequestType;

public class StateHolder{
	public static TlvRequestType state = TlvRequestType.WAITING;
}
