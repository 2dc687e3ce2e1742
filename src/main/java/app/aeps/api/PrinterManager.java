/*
 * Prints a receipt of selected requests on a Bluetooth printer. connectAndPrint connects to the
 * first paired device, stores that connection's command writer in printer and calls printReceipt.
 * It then closes the connection 800 ms later through a Handler on the calling thread. printReceipt
 * needs printer to be set first and reports a missing one with a toast. Connection failures are
 * told apart by substrings of the IOException message.
 */
package app.aeps.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import printer.bluetooth.device.BluetoothConnection;
import printer.bluetooth.device.PrinterCallback;
import printer.bluetooth.device.PrinterCommands;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps one process-wide instance, created by getInstance.
 */
public class PrinterManager {
    public static PrinterManager instance = null;
    /**
     * Both connection and printer are replaced on each connectAndPrint call. printer keeps its
     * value after the delayed close.
     */
    public BluetoothConnection connection;
    public PrinterCommands printer = null;
    public static String TAG = "n";

    public static PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    public void connectAndPrint(Context context, ArrayList<RequestData> SelectedRequestsList) {
        Log.e(TAG, "init: ");
        ArrayList<String> pairedPrintersNames;
        // The body runs only after getInstance has created the shared instance.
        if (instance != null) {
            Log.e(TAG, "printerUtils: NOT NULL");
            connection = new BluetoothConnection(new PrinterCallback() {

            });
            // Only the first entry of the paired list is tried, whatever kind of device it is.
            pairedPrintersNames = connection.getPairedDevices();
            Log.e(TAG, "init: " + pairedPrintersNames.toString());

            if (pairedPrintersNames.size() > 0) {
                try {
                    Log.e(TAG, "onDiscoveryComplete: " + pairedPrintersNames.get(0));
                    connection.connect(pairedPrintersNames.get(0));
                    printer = connection.getCommands();
                    Toast.makeText(context, "Connected with " + pairedPrintersNames.get(0), Toast.LENGTH_SHORT).show();
                    // 32 is the only length printReceipt formats content for. Any other value
                    // writes just the two leading bytes.
                    printReceipt(context, 32, SelectedRequestsList);

                    // new Handler() binds to the calling thread's Looper, so this method has to
                    // run on a Looper thread such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (connection != null) {
                                try {
                                    connection.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 800L);
                } catch (IOException e) {
                    Log.e(TAG, "Exception: ");
                    // "Service discovery failed" is reported as the printer being off, out of
                    // reach or paired elsewhere, and "Device or resource busy" as already
                    // connected. Every other message gets a generic failure toast.
                    if (e.getMessage().contains("Service discovery failed")) {
                        Toast.makeText(context, "Not Connected\n" + pairedPrintersNames.get(0) + " is unreachable or off otherwise it is connected with other device", Toast.LENGTH_LONG).show();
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

    /**
     * For length 32, each request whose count equals 1 is written as its flags, then its kind,
     * then its title text; requests with any other count are skipped. A fixed footer follows the
     * list.
     */
    public final void printReceipt(Context context, int length, ArrayList<RequestData> SelectedRequestsList) {
        if (printer == null) {
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            printer.write((byte) 0x08);
            printer.write((byte) 0x03);
            if (length == 32) {
                printer.newLine();
                for (int i = 0; i < SelectedRequestsList.size(); i++) {
                    RequestData request = SelectedRequestsList.get(i);
                    if (request.count == 1) {
                        printer.write(request.flags);
                        printer.write(request.kind);
                        printer.printText(request.title);
                    }
                }
                printer.write((byte) 0x03);
                printer.write((byte) 0x08);
                // The footer is 11 spaces, the 10 characters of "Thank You!" and 11 more spaces,
                // which is 32 characters and fills one 32-column line centred.
                printer.printText("           Thank You!           ");
                printer.newLine();
                printer.newLine();
                printer.newLine();
            }

        } catch (IOException ex) {
            // Only a socket-closed failure is shown to the user. Any other IOException ends the
            // print with no message.
            if (ex.getMessage().contains("socket closed")) {
                Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
