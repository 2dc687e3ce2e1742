package app.service.response;

import android.content.Context;
import android.widget.Toast;

import app.bbps.model.PaymentRecord;

import c.a.a.a_2;
import c.a.a.b_2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds the printer connection and command object used for receipts.
 */
public class ReceiptPrinter {
    public static String TAG = "l";

    public static ReceiptPrinter instance;

    public b_2 connection;

    public a_2 printer = null;

    /** Prints the records flagged for printing; only a line width of 32 characters is handled. */
    public final void printReceipt(Context context, int charsPerLine, ArrayList<PaymentRecord> records) {
        // A null command object means no printer, so the user is told and nothing prints.
        a_2 commands = printer;
        if (commands == null) {
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            commands.c((byte) 8);
            printer.c((byte) 3);
            // Other line widths send only the two setup bytes and print nothing.
            if (charsPerLine == 32) {
                printer.b();
                for (int i = 0; i < records.size(); i++) {
                    PaymentRecord record = records.get(i);
                    // Only records whose printFlag equals 1 are printed, in list order.
                    if (record.printFlag == 1) {
                        printer.c(record.formatCommand);
                        printer.c(record.styleCommand);
                        printer.a(record.text);
                    }
                }
                printer.c((byte) 3);
                printer.c((byte) 8);
                // Padded to exactly 32 characters for the handled line width.
                printer.a("           Thank You!           ");
                // Three line feeds advance the paper after the footer.
                printer.b();
                printer.b();
                printer.b();
            }
        } catch (IOException e) {
            // Other I/O failures are silently dropped.
            if (e.getMessage().contains("socket closed"))
                Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
