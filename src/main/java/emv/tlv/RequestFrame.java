/*
 * Builds the bytes of a request frame from hex-text fields: command 0100, a payload length byte,
 * the payload, then a one-byte XOR checksum over everything before it.
 */
package emv.tlv;

import emv.tlv.frame.TransactionResult;
import app.util2.AppUtils;

import java.util.Locale;

public class RequestFrame {
	
	/**
	 * These fields are joined as hex text and converted to bytes in pairs, so each must hold an
	 * even number of hex digits; extraData must not be null.
	 */
	public String sequence, terminalId, extraData;
	
	public String merchantId, currency ;
	
	public TransactionResult getResult()
	{
		// always ends in a NullPointerException
		throw null;
	}
	
	/**
	 * Adds zeros on the left until the string reaches length; a longer string comes back
	 * unchanged.
	 */
	public static String padLeft(String source, int length)
	{
		 while (source.length() < length) {
			 source  = "0" + source;
		 }
		 return source;
	}
	
	public final String payload()
	{
		String head = sequence + terminalId + merchantId + currency;
		// extraData gets its own length byte, and is sent at all, only when it is not empty.
		String payload = head + (extraData.length() > 0 ? (lengthPrefix(extraData) + extraData) : "");
		return payload;
	}
	
	public static String lengthPrefix(String src)
	{
		// Gives the byte count (hex digits / 2) as uppercase hex, e.g. ABCDEF gives 03; a count
		// over 255 gives three digits.
		return String.format("%02X", Integer.parseInt("" + src.length()/2));
	}
	
	public byte[] toBytes()
	{
		String command = "0100";
		String payload = payload();
		String s = command.concat(lengthPrefix(payload)).concat(payload);
		StringBuilder sb = AppUtils.builderOf(s);
		
		// checksum: XOR of all bytes of the frame
		char[] byteArray;
        int[] newByteArray;
        String hexStr = "0123456789ABCDEF";
        s = s.toUpperCase(Locale.getDefault());
        byteArray = s.toCharArray();
        newByteArray = new int[byteArray.length];
        String[] number = new String[s.length() / 2];
        // After uppercasing, each hex digit character maps to its value from 0 to 15.
        for (int x = 0; x < newByteArray.length; x++) {
            newByteArray[x] = hexStr.indexOf(byteArray[x]);
        }
        for (int x = 0, i = 0; i < number.length; i++, x = x + 2) {
            number[i] = AppUtils.concat((padLeft(Integer.toBinaryString(newByteArray[x]), 4)), (padLeft(Integer.toBinaryString(newByteArray[x + 1]), 4)));
        }
        String initialChecksum = "00000000";
        for (String bits : number) {
            StringBuilder lrc = new StringBuilder(initialChecksum.length());
            for (int i = 0; i < 8; i++) {
                // XOR of two chars yields the int 0 or 1, and append writes it as a digit, so lrc
                // stays an eight-character bit string.
                lrc.append(initialChecksum.charAt(i) ^ bits.charAt(i));
            }
            initialChecksum = lrc.toString();
        }
		
        // Each nibble is appended as one hex digit, e.g. frame bytes 01 00 05 XOR to 04, so 0 and
        // then 4 are appended.
        sb= sb.append(Integer.toHexString(Integer.parseInt(initialChecksum.substring(0, 4), 2)).toUpperCase(Locale.getDefault()));
        sb= sb.append(Integer.toHexString(Integer.parseInt(initialChecksum.substring(4), 2)).toUpperCase(Locale.getDefault()));
        
        s = sb.toString();
		int len = s.length();
		byte[] data = new byte[len / 2];
		// Character.digit accepts both cases, so field text in lowercase converts too.
		for (int i = 0; i < len; i += 2)
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		return data;
		}
	
}
