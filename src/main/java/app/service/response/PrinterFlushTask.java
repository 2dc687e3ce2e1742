package app.service.response;

import printer.bluetooth.device.BluetoothConnection;

import java.io.IOException;

/**
 * Closes the printer connection, doing nothing when no connection exists.
 */
public class PrinterFlushTask implements Runnable {

    public final ReceiptPrinter printer;

    public PrinterFlushTask(ReceiptPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        BluetoothConnection connection = printer.connection;

        if (connection == null) {
            return ;
        }

        try {
            connection.close();
        } catch (IOException e) {
            // A failed close is only logged; the caller is not told.
            e.printStackTrace();
        }
    }
}
