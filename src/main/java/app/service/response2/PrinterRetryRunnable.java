/*
 * A Runnable that closes the PrinterHelper's Bluetooth connection when run and leaves outputStream
 * as it is.
 */
package app.service.response2;

import java.io.IOException;

/**
 * Closes the helper's printer connection once the receipt has been written.
 */
public class PrinterRetryRunnable implements Runnable {
    public final PrinterHelper helper;

    public PrinterRetryRunnable(PrinterHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // A null connection means there is nothing to close, so run does nothing; a failed close
        // is only printed.
        if (helper.connection != null) {
            try {
                helper.connection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
