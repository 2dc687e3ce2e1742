/*
 * Prints a receipt of status flags on the first paired Bluetooth printer. connectToPrinter opens
 * the connection, stores its command writer in the printer field, calls printReceipt at width 32,
 * then schedules the connection's close. printReceipt depends on that field being set first and
 * otherwise only shows a toast. Connection failures are reported to the user by matching
 * substrings of the exception message.
 */
package app.api.parse;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.model3.StatusFlags;
import printer.bluetooth.device.BluetoothConnection;
import printer.bluetooth.device.PrinterCallback;
import printer.bluetooth.device.PrinterCommands;

import java.io.IOException;
import java.util.ArrayList;

public class PrinterHelper {
    public PrinterCommands printer = null;
    public BluetoothConnection connection;
    public static String TAG = "v";
    /**
     * connectToPrinter does nothing unless this static field is non-null.
     */
    public static PrinterHelper instance;

    public  void connectToPrinter(Context context, ArrayList<StatusFlags> flags) {
        Log.e(TAG, "init: ");
        if (instance != null) {
            Log.e(TAG, "printerUtils: NOT NULL");
            connection = new BluetoothConnection(new PrinterCallback() {

            });
            ArrayList<String> data = connection.getPairedDevices();
            Log.e(TAG, "init: " + data.toString());
            if (data.size() > 0) {
                try {
                    Log.e(TAG, "onDiscoveryComplete: " + data.get(0));
                    // The first entry from getPairedDevices is used, with no choice among several
                    // paired devices.
                    connection.connect(data.get(0));
                    printer = connection.getCommands();
                    Toast.makeText(context, "Connected with " + data.get(0), Toast.LENGTH_SHORT).show();
                    printReceipt(context, 32, flags);

                    // Close the connection shortly after printing
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (connection != null) {
                                try {
                                    connection.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 800);
                } catch (IOException e) {
                    Log.e(TAG, "Exception: ");
                    // Messages are matched by substring, so which toast appears depends on the
                    // exact wording of the underlying socket error.
                    if (e.getMessage().contains("Service discovery failed")) {
                        Toast.makeText(context, "Not Connected\n" + data.get(0) + " is unreachable or off otherwise it is connected with other device", Toast.LENGTH_LONG).show();
                    } else if (e.getMessage().contains("Device or resource busy")) {
                        Toast.makeText(context, "the device is already connected", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Unable to connect", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                Toast.makeText(context, "No Paired Printers found", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void printReceipt(Context context, int width, ArrayList<StatusFlags> flags) {
        if (printer != null) {
        } else {
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Two raw bytes are sent before the body, and the same two in reverse order after it.
            // A width other than 32 sends only these leading bytes.
            printer.write((byte) 8);
            printer.write((byte) 3);

            if (width == 32) {

                printer.newLine();

                // Only flags whose value is 1 are printed, each as flagB, then flagA, then its key
                // text.
                for (int i = 0; i < flags.size(); i++) {
                    StatusFlags f = flags.get(i);
                    if (f.value == 1) {
                        printer.write(f.flagB);
                        printer.write(f.flagA);
                        printer.printText(f.key);
                    }
                }

                printer.write((byte) 3);
                printer.write((byte) 8);
                // Eleven spaces on each side of the ten-character text fill exactly the 32-column
                // line.
                printer.printText("           Thank You!           ");
                printer.newLine();
                printer.newLine();
                printer.newLine();
            }

        } catch (IOException e) {
            // Only a socket-closed error produces a message. Any other IOException ends printing
            // with no notice.
            if(e.getMessage().contains("socket closed")){
                Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
