package device;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

public final class PacketUtils {
    public static Map<String, String> toTlvMap(ArrayList<CardParams> paramsList) {
        if (paramsList == null) {
            return null;
        }
        Map<String, String> tlvMap = new HashMap<>();
        int size = paramsList.size();
        for (int i = 0; i < size; i++) {
            CardParams cardParams = paramsList.get(i);
            int tagLength = cardParams.type;
            char tag = cardParams.flagStart;
            char tag2 = cardParams.flagEnd;
            int valueLength = cardParams.length;
            String value = cardParams.label;
            Log.d("AFCharUtils", "tLen::" + tagLength + ">>>T::" + Integer.toHexString(tag) + ">>>T2::" + Integer.toHexString(tag2) + ">>>L::" + valueLength + ">>>V::" + value);
            if (tagLength == 1) {
                tlvMap.put(bytesToHex(stringToBytes(String.valueOf(tag))), value);
            } else if (tagLength == 2) {
                tlvMap.put(bytesToHex(stringToBytes("" + tag + tag2)), value);
            }
        }
        return tlvMap;
    }

    public static byte[] buildPackage(char code1, char code2, char code3, byte[] data) {
        int dataLength;
        int i = 0;
        String lengthStr = "" + ((data != null ? data.length : 0) + 4);
        int headerLength = lengthStr.length();
        while (headerLength < 4) {
            lengthStr = AppUtils.concat("0", lengthStr);
            headerLength++;
        }
        char[] lengthChars = bytesToChars(hexToBytes(lengthStr));
        byte[] header = stringToBytes("" + lengthChars[0] + lengthChars[1] + "/" + code1 + code2 + code3);
        headerLength = header.length;
        if (data != null) {
            dataLength = data.length;
        } else {
            dataLength = 0;
        }
        int bodyLength = headerLength + dataLength;
        byte[] body = new byte[bodyLength];
        System.arraycopy(header, 0, body, 0, headerLength);
        if (data != null) {
            System.arraycopy(data, 0, body, headerLength, dataLength);
        }
        // LRC: XOR over header and data bytes
        char lrc = '\u0000';
        while (i < bodyLength) {
            lrc = (char) ((body[i] & 255) ^ lrc);
            i++;
        }
        Log.d("AFPackageOrder", "cLrc::" + lrc + ">>>(int) cLrc::" + (int) lrc);
        byte[] prefix = stringToBytes("AF");
        int prefixLength = prefix.length;
        byte[] suffix = stringToBytes("\u0003" + String.valueOf(lrc));
        int suffixLength = suffix.length;
        byte[] packet = new byte[((prefixLength + headerLength) + dataLength + suffixLength)];
        System.arraycopy(prefix, 0, packet, 0, prefixLength);
        System.arraycopy(header, 0, packet, prefixLength, headerLength);
        if (data != null) {
            System.arraycopy(data, 0, packet, prefixLength + headerLength, dataLength);
        }
        System.arraycopy(suffix, 0, packet, (prefixLength + headerLength) + dataLength, suffixLength);
        return packet;
    }

    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        if (bytes == null) {
            return hex;
        }
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b);
            int length = hexString.length();
            if (length > 2) {
                hexString = hexString.substring(length - 2).toUpperCase();
            } else if (length == 1) {
                hexString = RequestPayloads.newBuilder("0").append(hexString.toUpperCase()).toString();
            } else {
                hexString = hexString.toUpperCase();
            }
            hex = AppUtils.concat(hex, hexString);
        }
        return hex;
    }

    public static ArrayList<CardParams> parseTlv(byte[] data) {
        try {
            ArrayList<CardParams> list = new ArrayList<>();
            int length = data.length;
            int i = 0;
            char tag2 = '\u0000';
            while (i < length) {
                int index = i + 1;
                char tag = (char) (data[i] & 255);
                int tagLength;
                // tags starting with 0x5F, 0x9F or 0xDF carry a second tag byte
                if (tag != '_' && tag != '\u009f' && tag != '\u00df') {
                    tagLength = 1;
                } else {
                    tag2 = (char) (data[index] & 255);
                    index++;
                    tagLength = 2;
                }
                if (index >= length) {
                    Log.e("AFCharUtils", "strLen::" + length + ">>>curIndex::" + index);
                    return null;
                }
                int valueStart = index + 1;
                int valueLength = data[index] & 255;
                // 0x81: one length byte follows, 0x82: two length bytes follow
                if (valueLength == 129) {
                    valueLength = data[valueStart] & 255;
                    valueStart++;
                } else if (valueLength == 130) {
                    int lowIndex = valueStart + 1;
                    valueLength = (data[lowIndex] & 255) + ((data[valueStart] & 255) << 8);
                    valueStart = lowIndex + 1;
                }
                Log.d("AFCharUtils", "t::" + Integer.toHexString(tag) + ">>>l::" + valueLength);
                i = valueStart + valueLength;
                if (i > length) {
                    Log.e("AFCharUtils", "strLen::" + length + ">>>curIndex::" + valueStart + ">>>len::" + valueLength);
                    return null;
                }
                byte[] value = new byte[valueLength];
                System.arraycopy(data, valueStart, value, 0, valueLength);
                String hex = bytesToHex(value);
                Log.d("AFCharUtils", "v::" + String.valueOf(hex));
                CardParams cardParams = new CardParams();
                cardParams.type = tagLength;
                cardParams.flagStart = tag;
                cardParams.flagEnd = tag2;
                cardParams.length = valueLength;
                cardParams.label = hex;
                list.add(cardParams);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] stringToBytes(String text) {
        int length = text.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        return bytes;
    }

    public static char[] bytesToChars(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (bytes[i] & 255);
        }
        return chars;
    }

    public static boolean containsIgnoreCase(String value, List<NameValuePair> list) {
        for (NameValuePair nameValuePair : list) {
            if (value.equalsIgnoreCase(nameValuePair.value)) {
                return true;
            }
        }
        return false;
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return bytes;
    }

    public static String formatVersion(String str) {
        String[] parts = str.split("\\.");
        int length = parts.length;
        StringBuffer buffer = new StringBuffer();
        if (length == 1) {
            for (int i = 0; i < 10 - str.length(); i++) {
                buffer.append("0");
            }
            buffer.append(parts[0]);
            if (buffer.toString().length() < 12) {
                buffer.append("00");
            }
        } else if (length == 2) {
            for (int i = 0; i < 10 - parts[0].length(); i++) {
                buffer.append("0");
            }
            buffer.append(parts[0]);
            String fraction = "";
            length = parts[1].length();
            if (length > 2) {
                fraction = parts[1].substring(0, 2);
            } else if (length == 1) {
                fraction = AppUtils.appendTo(new StringBuilder(), parts[1], "0");
            } else if (length == 2) {
                fraction = parts[1];
            }
            buffer.append(fraction);
        }
        return buffer.toString();
    }

    /**
     * Drops the trailing zero bytes that pad a fixed-length field (serial number, KSN).
     */
    public static byte[] stripPadding(byte[] data) {
        int end = data.length;
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        byte[] out = new byte[end];
        System.arraycopy(data, 0, out, 0, end);
        return out;
    }
}
