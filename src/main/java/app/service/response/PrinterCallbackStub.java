/*
 * PrinterCallback implementation whose constructor accepts a ReceiptPrinter but keeps nothing.
 */
package app.service.response;

import printer.bluetooth.device.PrinterCallback;

public class PrinterCallbackStub implements PrinterCallback {

    public PrinterCallbackStub(ReceiptPrinter printer) {
    }

}
