/*
 * A PrinterCallback that only stores the PrinterHelper given to its constructor; it declares no
 * methods of its own.
 */
package app.service.response2;

import printer.bluetooth.device.PrinterCallback;

/**
 * The printer connection's callback for the money-transfer receipt; it keeps the helper it serves.
 */
public class PrinterDiscoveryCallback implements PrinterCallback {
    public final PrinterHelper helper;

    public PrinterDiscoveryCallback(PrinterHelper helper) {
        this.helper = helper;
    }
}
