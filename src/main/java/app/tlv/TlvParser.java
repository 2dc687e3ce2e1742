/*
 * Walks the hex string from left to right, reading a tag, a length and a value at each step, and
 * recurses into constructed values. At the first header that does not fit, it stops quietly and
 * returns the nodes parsed so far; a null string gives an empty list.
 */
package app.tlv;

import java.util.ArrayList;
import java.util.List;

import app.payment.Node;

/**
 * Parses a hex string of BER-TLV data (EMV tags) into nodes: each node is named by its tag and
 * holds the hex value; a constructed tag (bit 6 of the first byte set) holds its parsed children.
 */
public final class TlvParser {

    public static List<Node> parse(String hex) {
        List<Node> nodes = new ArrayList<>();
        if (hex == null) {
            return nodes;
        }
        int i = 0;
        int n = hex.length();
        // Four hex digits, one tag byte and one length byte, are the least needed to start a node.
        while (i + 4 <= n) {
            // Non-hex characters make parseInt throw a NumberFormatException, which parse does not
            // catch.
            int first = Integer.parseInt(hex.substring(i, i + 2), 16);
            int tagEnd = i + 2;
            if ((first & 0x1F) == 0x1F) {
                // multi-byte tag: more bytes follow while bit 8 is set
                while (tagEnd + 2 <= n && (Integer.parseInt(hex.substring(tagEnd, tagEnd + 2), 16) & 0x80) != 0) {
                    tagEnd += 2;
                }
                // This also counts the final tag byte, the one with bit 8 clear. Example: in
                // 9F0206…, 0x9F ends in 11111 and 0x02 has bit 8 clear, so the tag is 9F02.
                tagEnd += 2;
            }
            if (tagEnd + 2 > n) {
                break;
            }
            String tag = hex.substring(i, tagEnd).toUpperCase();
            int len = Integer.parseInt(hex.substring(tagEnd, tagEnd + 2), 16);
            int valueStart = tagEnd + 2;
            // In the long form, the low 7 bits say how many length bytes follow. Example: 81A0
            // means one byte, so the length is 0xA0 = 160 bytes, or 320 hex digits.
            if ((len & 0x80) != 0) {
                int count = len & 0x7F;
                if (valueStart + count * 2 > n) {
                    break;
                }
                len = Integer.parseInt(hex.substring(valueStart, valueStart + count * 2), 16);
                valueStart += count * 2;
            }
            // A declared length that runs past the end is clamped, so a truncated value is kept
            // short instead of failing.
            int valueEnd = Math.min(n, valueStart + len * 2);
            Node node = new Node();
            node.name = tag;
            node.value = hex.substring(valueStart, valueEnd);
            // Children are parsed from the value, and the whole value string is still kept on the
            // node.
            if ((first & 0x20) != 0) {
                node.children = parse(node.value);
            }
            nodes.add(node);
            i = valueEnd;
        }
        return nodes;
    }
}
