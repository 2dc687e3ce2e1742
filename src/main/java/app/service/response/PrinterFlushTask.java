package app.service.response;

import c.a.a.b_2;

import java.io.IOException;

/**
 * Flushes the printer connection, doing nothing when no connection exists.
 */
public class PrinterFlushTask implements Runnable {

    public final ReceiptPrinter printer;

    public PrinterFlushTask(ReceiptPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        b_2 connection = printer.connection;

        if (connection == null) {
            return ;
        }

        try {
            connection.b();
        } catch (IOException e) {
            // A failed flush is only logged; the caller is not told.
            e.printStackTrace();
        }
    }
}
