/*
 * A fixed request frame that ends the reader session and waits for a device-status reply.
 */
package emv.tlv.frame;

import emv.tlv.RequestFrame;

/**
 * Ends the session with the reader (abort of the transaction in progress).
 */
public class CloseFrame extends RequestFrame {
    public CloseFrame() {
        // Constant field values; only merchantId "D0" differs from the other fixed frames here.
        this.sequence = "00";
        this.terminalId = "00";
        this.merchantId = "D0";
        this.currency = "FF";
        this.extraData = "";
    }

    @Override
    public TransactionResult getResult() {
        return TransactionResult.DEVICE_STATUS;
    }
}
