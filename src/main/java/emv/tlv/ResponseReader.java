/*
 * Reads response frames from a byte stream in the background and decodes their TLV payloads into a
 * map from tag name to value hex. The constructor starts a Timer whose PollTask calls readFrame
 * every 100 ms. readFrame peeks at the second byte of a frame to decide whether the frame
 * completes a template or is only a part of one. parseResponse then reads the frame, joins any
 * buffered parts, picks a tag list from the template tag and fills tags through parseTags. Results
 * stay in public fields, which PollTask reads on the timer thread right after readFrame returns
 * true.
 */
package emv.tlv;

import emv.tlv.frame.ResultListener;
import app.util2.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public final class ResponseReader {
    /**
     * PollTask reads this on each tick; assigning a different stream makes PollTask wrap it in a
     * fresh buffer.
     */
    public InputStream stream;
    public ResultListener listener;
    /**
     * True when the second byte is 40 or 00; then parseResponse decodes the frame, otherwise it
     * only buffers the payload.
     */
    public boolean constructed;
    public PollTask pollTask;
    /**
     * Set for second byte 40; PollTask reports such frames as device status events, not as
     * responses.
     */
    public boolean template;
    public TemplateTag currentType;
    public boolean primitive;
    public Timer timer;
    /**
     * Holds two uppercase hex digits for each unsigned byte value, filled once in the constructor.
     */
    public String[] hexTable;
    public String header;
    public String version;
    public String lengthField;
    public String payloadHex;
    public String checksum;
    public String data;
    /**
     * Holds payload hex from frames whose second byte is neither 40 nor 00, until the next 40 or
     * 00 frame puts it in front of its own payload.
     */
    public String buffer;
    /**
     * Maps tag name to value hex for the last decoded frame; it is set to null when the joined
     * data is shorter than four hex digits.
     */
    public Map<String, String> tags;

    public ResponseReader(InputStream is) {
        this.stream = is;
        this.hexTable = new String[256];
        for (int i = 0; i < 256; i++) {
            StringBuilder sb = new StringBuilder(2);
            // For i above 127 the byte cast is negative and the shift keeps sign bits, but masking
            // with 15 still leaves the high nibble, so 0xAB gives A and then B.
            sb.append(Character.toUpperCase(Character.forDigit(((byte) i >> 4) & 15, 16)));
            sb.append(Character.toUpperCase(Character.forDigit((byte) i & 15, 16)));
            this.hexTable[i] = sb.toString();
        }
        this.buffer = "";
        this.timer = new Timer();
        this.pollTask = new PollTask(this);
        // Polling starts 100 ms after construction, and PollTask calls listener from the timer
        // thread, so listener should be set before data arrives.
        this.timer.scheduleAtFixedRate(this.pollTask, 100L, 100L);
    }

    public final boolean readFrame(BufferedInputStream bis) {
        try {
            // available() is zero when no data is buffered or the stream has ended.
            if (bis.available() <= 0) {
                return false;
            }
            // Peeks at the second byte and rewinds, so parseResponse still reads the frame from
            // its first byte.
            bis.mark(2);
            bis.read();
            byte[] type = new byte[1];
            bis.read(type, 0, 1);
            bis.reset();
            String typeStr = toHex(type);
            this.template = typeStr.equals("40");
            this.primitive = typeStr.equals("00");
            this.constructed = this.template || this.primitive;
            if (this.constructed) {
                return parseResponse(bis);
            }
            System.out.println("parsing again....");
            // For any other second byte the payload is only added to buffer, and the next frame is
            // read at once; the recursion ends at a 40 or 00 frame or when no bytes are available.
            parseResponse(bis);
            return readFrame(bis);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
	}

    /**
     * Tests each listed tag name against the start of value. On a match it reads the length field,
     * stores the value under that name (a repeated name overwrites the earlier one) and parses the
     * text that follows by recursion. It returns early on a null list, an empty value, fewer than
     * two digits after the tag, or a length that runs past the end.
     */
    public final void parseTags(Map<String, String> tagList, String[] tags, String value) {
        if (tags == null || value.length() <= 0) {
            return;
        }
        for (String tagName : tags) {
            if (value.startsWith(tagName)) {
                String rest = value.substring(tagName.length());
                if (rest.length() < 2) {
                    return;
                }
                // For value 9F0203000100 and tag 9F02, rest is 03000100, the length field is 2
                // digits saying 3 bytes, so 000100 is stored.
                Object[] lenData = readLengthPrefix(rest);
                int prefixLength = ((Integer) lenData[0]).intValue();
                value = (String) lenData[1];
                if (!hasTlvValue(value, prefixLength)) {
                    return;
                }
                String tlvValue = readTlvValue(value, prefixLength);
                tagList.put(tagName, tlvValue);
                // the rest after this tag is parsed recursively
                parseTags(tagList, tags, value.substring(tlvValue.length() + 2));
            }
        }
    }

    /**
     * Reads one frame laid out as a header byte, a version byte, a length byte, that many payload
     * bytes and a checksum byte, and returns whether the checksum matches.
     */
    public final boolean parseResponse(BufferedInputStream bis) {
        TemplateTag tt;
        try {
            byte[] header = new byte[1];
            bis.read(header, 0, 1);
            this.header = toHex(header);
            byte[] version = new byte[1];
            bis.read(version, 0, 1);
            this.version = toHex(version);
            byte[] length = new byte[1];
            bis.read(length, 0, 1);
            this.lengthField = toHex(length);
            // The length is a single unsigned byte, so a payload holds from 0 to 255 bytes.
            int len = parseLength();
            byte[] payload = new byte[len];
            bis.read(payload, 0, len);
            this.payloadHex = toHex(payload);
            byte[] checksum = new byte[1];
            bis.read(checksum, 0, 1);
            this.checksum = toHex(checksum);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String frameData = this.payloadHex;
        if (this.constructed) {
            String joined = AppUtils.appendAll(new StringBuilder(), this.buffer, frameData);
            this.buffer = "";
            // The last four hex digits (two bytes) of the joined payload are dropped before
            // decoding; joined text shorter than four digits gives empty data.
            this.data = joined.length() < 4 ? "" : joined.substring(0, joined.length() - 4);
            // Fewer than four digits cannot hold both a tag and a length, so the tags of the
            // previous frame are cleared and dropped.
            if (this.data.length() < 4) {
                Map<String, String> map = this.tags;
                if (map != null) {
                    map.clear();
                    this.tags = null;
                }
            } else {
                // The first byte is the template tag, e.g. E3; the bytes after it start with the
                // template's length.
                String tagType = this.data.substring(0, 2);
                this.data = this.data.substring(2);
                Object[] lenData = readLengthPrefix(this.data);
                int prefixLength = ((Integer) lenData[0]).intValue();
                this.data = (String) lenData[1];
                this.tags = new HashMap();
                if (this.data.length() > 0) {
                    String value = this.data;
                    // Searches the constants in order for a matching code; with no match the
                    // result is UNKNOWN.
                    TemplateTag[] types = TemplateTag.values();
                    int typeCount = types.length;
                    int i = 0;
                    while (true) {
                        if (i >= typeCount) {
                            tt = TemplateTag.UNKNOWN;
                            break;
                        }
                        TemplateTag t = types[i];
                        if (t.code.equals(tagType)) {
                            tt = t;
                            break;
                        }
                        i++;
                    }
                    this.currentType = tt;
                    String[] tn = null;
                    // The template decides which tag names parseTags looks for; UNKNOWN leaves tn
                    // null, which parseTags treats as nothing to parse.
                    switch (this.currentType) {
                        case RESPONSE_DATA:
                        case TERMINAL_STATUS_CHANGED:
                            tn = getDeviceTags();
                            break;
                        case DECISION_REQUIRED:
                        case TRANSACTION_DECLINED:
                            tn = getResponseTags();
                            break;
                        case ONLINE_AUTHORISATION_REQUIRED:
                        case P2PE_DATA:
                            tn = getDecisionTags();
                            break;
                        case TRANSACTION_APPROVED:
                            tn = new String[]{"82", "50", "5F20", "5F24", "5F25", "5F28", "5F30", "5F34", "82", "84", "95", "9A", "9C", "9F02", "9F03", "9F06", "9F09", "9F10", "9F11", "9F12", "9F1A", "9F1C", "9F1E", "9F26", "9F27", "9F33", "9F34", "9F35", "9F36", "9F37", "9F41", "DFAE02", "DFAE03", "DFAE57", "DFAE5A"};
                            break;
                        case FILE_CONTROL:
                            tn = new String[]{"80", "81", "82", "83", "84", "85", "86", "87"};
                            break;
                        default:
                            System.out.println("XXXXXX Unknown template tag: " + tagType);
                            System.out.println("XXXXXX Unknown data field: " + this.data);
                            break;
                    }
                    // Only the template's value, sized by its own length field, is parsed; any
                    // digits after it are ignored.
                    if (hasTlvValue(value, prefixLength)) {
                        parseTags(this.tags, tn, readTlvValue(value, prefixLength));
                    }
                }
            }
        } else {
            // A frame that is not constructed only adds its payload to buffer for the next
            // constructed frame and leaves tags as they were.
            this.buffer = AppUtils.appendAll(new StringBuilder(), this.buffer, frameData);
        }
        // checksum: XOR of all bytes of the frame
        String frameHex = this.header + this.version + this.lengthField + this.payloadHex;
        // The checksum covers the header, version, length and payload, but not the checksum byte
        // itself.
        String upperHex = frameHex.toUpperCase(Locale.getDefault());
        char[] byteArray = upperHex.toCharArray();
        int[] newByteArray = new int[byteArray.length];
        String hexStr = "0123456789ABCDEF";
        String[] number = new String[upperHex.length() / 2];
        for (int x = 0; x < newByteArray.length; x++) {
            newByteArray[x] = hexStr.indexOf(byteArray[x]);
        }
        for (int j = 0, i = 0; i < number.length; i++, j += 2) {
            // Each byte becomes eight binary characters, high nibble first, with each nibble
            // zero-padded by padBinary.
            number[i] = AppUtils.concat((padBinary(Integer.toBinaryString(newByteArray[j]))), (padBinary(Integer.toBinaryString(newByteArray[j + 1]))));
        }
        String initialChecksum = "00000000";
        for (String bits : number) {
            StringBuilder lrc = new StringBuilder(initialChecksum.length());
            for (int i = 0; i < 8; i++) {
                // XOR of two chars yields the int 0 or 1, and append writes it as a digit, so the
                // running value stays eight bit characters.
                lrc.append(initialChecksum.charAt(i) ^ bits.charAt(i));
            }
            initialChecksum = lrc.toString();
        }
        // Each nibble becomes one uppercase hex digit, so the result has the same two-digit form
        // as toHex; e.g. bytes 02 01 XOR to 03, giving 0 and 3, which matches a checksum of 03.
        String high = Integer.toHexString(Integer.parseInt(initialChecksum.substring(0, 4), 2)).toUpperCase(Locale.getDefault());
        String low = Integer.toHexString(Integer.parseInt(initialChecksum.substring(4), 2)).toUpperCase(Locale.getDefault());
        return AppUtils.concat(high, low).equals(this.checksum);
    }

    // returns the number of hex digits of the length field and the string holding it
    public static Object[] readLengthPrefix(String s) {
        String rest;
        // A first byte above 0x80 is the long form: its low seven bits count the length bytes that
        // follow, returned as hex digits with the first byte skipped, so 82 gives 4. Otherwise the
        // byte is itself the length field, so the result is 2 digits with s unchanged; a first
        // byte of exactly 80 also takes that branch.
        int len = Integer.parseInt(s.substring(0, 2), 16);
        if (len > 128) {
            rest = s.substring(2);
            len = (len & 127) << 1;
        }
        else {
            len = 2;
            rest = s;
        }
        return new Object[]{Integer.valueOf(len), rest};
    }
    /**
     * Adds zeros on the left up to four characters; longer input comes back unchanged.
     */
    public static String padBinary(String s)
    {
        while (s.length() < 4) {
            s  = "0" + s;
        }
        return s;

    }

    /**
     * True when value starts with a hex length of lengthPrefix digits and holds at least that many
     * bytes after it; e.g. 03ABCDEF with prefix 2 needs 2 + 6 = 8 digits, so true. Bad hex or a
     * short string gives false and does not throw.
     */
    private static boolean hasTlvValue(String value, int lengthPrefix)
    {
        if (lengthPrefix <= 0 || value.length() < lengthPrefix) {
            return false;
        }
        long len;
        try {
            len = Integer.parseInt(value.substring(0, lengthPrefix), 16);
        } catch (NumberFormatException e) {
            return false;
        }
        // len counts bytes, so the shift turns it into hex digits; holding it in a long keeps the
        // shift from overflowing.
        return lengthPrefix + (len << 1) <= value.length();
    }

    /**
     * Returns the value digits after the length field and does not check bounds; both callers
     * check with hasTlvValue first.
     */
    public final String readTlvValue(String value, int lengthPrefix)
    {
        int len = Integer.parseInt(value.substring(0, lengthPrefix), 16) << 1;
        value = value.substring(lengthPrefix, lengthPrefix + len);
        return value;
    }

    /**
     * Tag names that parseTags tries for DECISION_REQUIRED and TRANSACTION_DECLINED frames; each
     * call returns a new array.
     */
    public static String[] getResponseTags()
    {
        return new String[] {"9F01", "9F40",
        "81",
        "9F02", "9F04",
        "9F03",
        "9F3A",
        "9F26",
        "9F42",
        "9F44", "9F05",
        "5F25",
        "5F24",
        "94",
        "4F",
        "9F06",
        "82",
        "50",
        "9F12",
        "5A",
        "5F34",
        "87",
        "9F3B", "9F43", "61",
        "9F36",
        "9F07", "9F08",
        "9F09", "89",
        "8A",
        "5F54", "8C", "8D",
        "5F20",
        "9F0B", "8E",
        "9F34",
        "8F",
        "9F22", "83",
        "9F27",
        "9F45",
        "84",
        "9D", "73",
        "9F49",
        "70", "BF0C",
        "A5", "6F",
        "9F4C", "9F2D", "9F2E", "9F2F", "9F46",
        "9F47", "9F48", "9F1E",
        "5F53", "9F0D", "9F0E", "9F0F",
        "9F10", "91", "9F11", "5F28", "5F55", "5F56", "42",
        "90", "9F32",
        "92",
        "86",
        "9F18",
        "71", "72", "5F50", "5F2D", "9F13", "9F4D", "9F4F", "9F14", "9F15",
        "9F16", "9F4E", "9F17", "9F39", "9F38",
        "80", "77", "5F30", "88", "9F4B", "93", "9F4A", "9F33",
        "9F1A", "9F1B", "9F1C", "9F1D", "9F35",
        "95", "9F1F", "9F20", "57", "98", "97", "5F2A", "5F36",
        "9A", "99", "9F3C", "9F3D", "9F41", "9B", "9F21", "9C",
        "9F37", "9F23"};
    }
    
    /**
     * Used for RESPONSE_DATA and TERMINAL_STATUS_CHANGED frames; PollTask picks its status events
     * from tags in this list such as 48, DFA205, C3 and DFA209.
     */
    public static String[] getDeviceTags()
    {
        return new String[] {"C0", "C2", "C3", "C4",
	            "C5", "DF0D", "DF7F", "ED",
	            "EF", "DFA101", "DFA102", "DFA203", "DFA204",
	            "DFA205", "DFA206", "DFA207", "DFA208", "DFA209",
	            "DFA301", "DFA302", "DFA303", "DFA304",
	            "DF28", "DFAE01", "DFAE02", "DFAE03", "DFAE04", "DFAE05",
	            "DFAE57", "DFAE5A", "DFAE22", "9F1E",
	            "48", "63", "5F21", "5F22", "5F23"};
    }
    /**
     * Used for ONLINE_AUTHORISATION_REQUIRED and P2PE_DATA frames.
     */
    public static String[] getDecisionTags()
    {
        return new String[] {"82", "4F", "DF28", "DFAE57", "DFAE5A",
	            "DFAE02", "DFAE03", "DFAE04", "DFAE05",
	            "50", "57", "5A", "5F20", "5F24", "5F28", "5F2A",
	            "5F30", "5F34", "84", "95", "9A", "9B",
	            "9C", "9F02", "9F03", "9F06", "9F09", "9F10",
	            "9F11", "9F12", "9F1A", "9F1C",
	            "9F1E", "9F21", "9F26", "9F27", "9F33",
	            "9F34", "9F35", "9F36", "9F37",
	            "9F41", "9F53"};
    }


    /**
     * Masking with 0xFF maps negative bytes to 128 to 255 before the table lookup, so each byte
     * yields exactly two digits.
     */
    public final String toHex(byte[] bytes)
    {
       StringBuilder hex = new StringBuilder(bytes.length << 1);
       for (byte b : bytes) {
    	   hex.append(hexTable[(int) b & 0xFF]);
       }
       return hex.toString();

    }

    /**
     * Reads the hex of the length byte as an unsigned count of payload bytes.
     */
    public final int parseLength() {
        return Integer.parseInt(this.lengthField, 16);
    }

}
