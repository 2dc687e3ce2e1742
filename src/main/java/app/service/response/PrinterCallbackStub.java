package app.service.response;

import c.a.a.c_2;

/**
 * Callback with no behaviour; the printer argument is ignored.
 */
public class PrinterCallbackStub implements c_2 {

    public PrinterCallbackStub(ReceiptPrinter printer) {
    }

}
