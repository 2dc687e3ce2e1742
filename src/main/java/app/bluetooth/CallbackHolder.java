/*
 * Holds one AdapterController reference in a public, reassignable field.
 */
package app.bluetooth;

public class CallbackHolder{
	public AdapterController callback;
		
	public CallbackHolder(AdapterController callback) {
		this.callback = callback;
	}
	
	
}
