/*
 * Numeric result codes; OK is 0.
 */
package app.bluetooth;

public class ReturnCodes
{
	public static final int OK = 0;
}
