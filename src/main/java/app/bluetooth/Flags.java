/*
 * Defines a single integer constant, IDLE, whose value is zero.
 */
package app.bluetooth;

public class Flags{
	public static final int IDLE = 0 ;

}
