/*
 * Sends receipt bytes to a Bluetooth printer through outputStream, which must be set before
 * printLines runs. printLines writes a fixed opening byte pair and, for width 32, the matching
 * rows, a closing pair and a centred thank-you line, then flushes. PrinterRetryRunnable later
 * closes the connection field of the same helper.
 */
package app.service.response2;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.model2.DateParts;
import printer.bluetooth.device.BluetoothConnection;

/**
 * The receipt printer of the money-transfer receipt: one shared helper holding the Bluetooth
 * connection and its output stream, printing 32-column rows.
 */
public class PrinterHelper {
    public static PrinterHelper instance;
    public static String TAG = PrinterHelper.class.getSimpleName();
    public BluetoothConnection connection;
    public OutputStream outputStream;

    /**
     * Prints the rows whose year is 1: each row's month and day bytes go out before its text, as
     * in the app's other receipt printer. Only width 32 prints rows.
     */
    public void printLines(Context context, int width, ArrayList<DateParts> rows) {
        // With no stream, nothing is written: the user gets a long toast and the method returns.
        if (outputStream == null) {
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The opening pair is written for every width, even when no rows follow.
            outputStream.write(8);
            outputStream.write(3);
            // Any other width still gets the opening bytes and the flush, but no rows, closing
            // bytes or thank-you line.
            if (width == 32) {
                outputStream.write('\n');
                for (DateParts row : rows) {
                    if (row.year == 1) {
                        // write(int) sends only the low 8 bits, so month and day each go out as
                        // one byte.
                        outputStream.write(row.month);
                        outputStream.write(row.day);
                        // US_ASCII encoding replaces characters outside ASCII with a replacement
                        // byte, so non-ASCII label text does not print as written.
                        outputStream.write(row.label.getBytes(StandardCharsets.US_ASCII));
                        outputStream.write('\n');
                    }
                }
                // The closing pair is the opening pair in reverse order.
                outputStream.write(3);
                outputStream.write(8);
                // The text is padded to exactly 32 characters to centre it on the 32-column width,
                // and blank lines follow it.
                outputStream.write("           Thank You!           \n\n\n\n".getBytes(StandardCharsets.US_ASCII));
            }
            outputStream.flush();
        } catch (IOException e) {
            // A failed write shows the same message as a missing stream, but as a short toast;
            // bytes already sent stay sent.
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
