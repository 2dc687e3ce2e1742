/*
 * Holds a Bluetooth connection and a PrinterCommands writer and prints payment records as a
 * receipt. printReceipt first writes two control bytes, then the matching records, then control
 * bytes again and a padded thank-you line followed by three blank lines. The static instance field
 * lets one printer object be shared.
 */
package app.service.response;

import android.content.Context;
import android.widget.Toast;

import app.bbps.model.PaymentRecord;

import printer.bluetooth.device.BluetoothConnection;
import printer.bluetooth.device.PrinterCommands;

import java.io.IOException;
import java.util.ArrayList;

public class ReceiptPrinter {
    public static String TAG = "l";

    public static ReceiptPrinter instance;

    public BluetoothConnection connection;

    public PrinterCommands printer = null;

    /** Prints the records flagged for printing; only a line width of 32 characters is handled. */
    public final void printReceipt(Context context, int charsPerLine, ArrayList<PaymentRecord> records) {
        // With no PrinterCommands set, the user gets a toast and nothing is written.
        PrinterCommands commands = printer;
        if (commands == null) {
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            commands.write((byte) 8);
            printer.write((byte) 3);
            // For any other width only the two leading control bytes are sent; no records or
            // footer are printed.
            if (charsPerLine == 32) {
                printer.newLine();
                for (int i = 0; i < records.size(); i++) {
                    PaymentRecord record = records.get(i);
                    // Only records whose amount equals 1 are printed, in list order.
                    if (record.amount == 1) {
                        printer.write(record.typeCode);
                        printer.write(record.statusCode);
                        printer.printText(record.reference);
                    }
                }
                printer.write((byte) 3);
                printer.write((byte) 8);
                // Spaces on both sides center the text on one line of the receipt.
                printer.printText("           Thank You!           ");
                printer.newLine();
                printer.newLine();
                printer.newLine();
            }
        } catch (IOException e) {
            // Only an IOException whose message contains "socket closed" produces a toast; any
            // other I/O failure ends printing with no notice.
            if (e.getMessage().contains("socket closed"))
                Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
