/*
 * A request frame that puts text on the reader's screen and waits for a device-status reply.
 */
package emv.tlv.frame;

import emv.tlv.RequestFrame;

/**
 * Shows a text on the reader's display. The text goes as hex in the frame's extra data; clear
 * asks the reader to clear the screen first.
 */
public class MessageFrame extends RequestFrame {
    public MessageFrame(String sequence, String terminalId, String text, boolean clear) {
        this.sequence = sequence;
        this.terminalId = terminalId;
        this.merchantId = "D2";
        // Selects the clear-first behaviour: "01" when clear is true, "00" otherwise.
        this.currency = clear ? "01" : "00";
        StringBuilder hex = new StringBuilder();
        // getBytes uses the platform default charset (UTF-8 on Android), so "OK" becomes "4F4B"
        // and each non-ASCII character adds more than two digits.
        for (byte b : text.getBytes()) {
            hex.append(String.format("%02X", b));
        }
        this.extraData = hex.toString();
    }

    @Override
    public TransactionResult getResult() {
        return TransactionResult.DEVICE_STATUS;
    }
}
