/*
 * Builds a DMT receipt as an ordered list of DateParts rows, each label laid out to 32 columns.
 * The rows come from the clicked transaction, the fragment's total and item list, and the user
 * data saved in shared preferences. The listener then reuses or creates the PrinterHelper
 * singleton, opens a new Bluetooth connection to the first paired device, prints the rows and
 * schedules a PrinterRetryRunnable 800 ms later. A connection failure ends in a toast chosen from
 * the exception message, and nothing is printed.
 */
package app.dmt.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import in.agent.avnspay.app.R;

import java.io.IOException;
import java.util.ArrayList;

import printer.bluetooth.device.BluetoothConnection;
import app.model2.DateParts;
import app.model2.TransactionItem;
import app.model2.UserData;
import app.service.response2.PrinterDiscoveryCallback;
import app.service.response2.PrinterHelper;
import app.service.response2.PrinterRetryRunnable;
import app.service.response2.SessionManager;
import app.util2.AppUtils;
import app.util2.ReceiptAppUtils;

public class PrintReceiptListener implements View.OnClickListener {
    public final ReceiptDialogFragment owner;
    public final TransactionItem transaction;

    public PrintReceiptListener(ReceiptDialogFragment owner, TransactionItem transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        TransactionItem transactionDetails = transaction;
        // The total comes from the fragment, not from the transaction, and is printed in Double's
        // string form, so a total of 1500 shows as "Rs.1500.0".
        double amount = owner.total;

        Gson gson1 = new Gson();
        // The SessionManager instance is not kept. It is built with the context before the static
        // prefs field is read, the same order used before each token read.
        new SessionManager(owner.context);
        String valueString = SessionManager.prefs.getString("user_data", "");
        UserData userdata = gson1.fromJson(valueString, UserData.class);

        ArrayList<DateParts> ReceiptContent = new ArrayList<>();
        String shopName = userdata.shopName;
        // A null shop name falls back to the app_name string resource.
        String account_merchant_name = shopName == null ? owner.getContext().getString(R.string.app_name) : shopName;
        DateParts headerRow = new DateParts();
        headerRow.label = owner.padCenter(account_merchant_name, 32);

        // The header is the only row with day 8. Every other row uses day 6, all rows use month 3
        // and year 1, and these values go with each label to PrinterHelper.printLines.
        headerRow.day = 8;
        headerRow.month = 3;
        headerRow.year = 1;

        DateParts dateRow = new DateParts();
        // The date and the time of dateTime go at both ends of the line; dateTime must hold a space,
        // as on the receipt screen.
        String sowLabel = owner.formatRow(transactionDetails.dateTime.trim().split(" ")[0], transactionDetails.dateTime.trim().split(" ")[1], 32);
        dateRow.label = sowLabel;
        dateRow.year = 1;
        dateRow.day = 6;
        dateRow.month = 3;

        DateParts serviceRow = new DateParts();
        serviceRow.label = owner.padCenter("DMT", 32);
        serviceRow.year = 1;
        serviceRow.day = 6;
        serviceRow.month = 3;

        DateParts separatorRow = new DateParts();
        // The rule is 30 dashes and a newline, two columns short of the 32-column width. This one
        // object is added as every separator in the list.
        String agentMob_bal = "------------------------------" + "\n";
        separatorRow.label = agentMob_bal;
        separatorRow.year = 1;
        separatorRow.day = 6;
        separatorRow.month = 3;

        // each formatted row is appended to the text built so far
        StringBuilder builder = AppUtils.newBuilder("");
        // Each formatLine call gets the label, its value, the width 32 and the builder holding the
        // earlier rows. Its string seeds the next builder, so the block runs in order from Txn ID
        // down to Reference No.
        StringBuilder builder1 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Txn ID", transactionDetails.transactionId, 32, builder));
        StringBuilder builder2 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Sender Name", transactionDetails.senderName, 32, builder1));
        StringBuilder builder3 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Sender Mobile", transactionDetails.senderMobile, 32, builder2));
        StringBuilder builder4 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Beneficiary Name", transactionDetails.beneficiaryName, 32, builder3));
        StringBuilder builder5 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Account No", transactionDetails.accountNumber, 32, builder4));
        StringBuilder builder6 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Bank", transactionDetails.bankName, 32, builder5));
        StringBuilder builder7 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "IFSC Code", transactionDetails.ifscCode, 32, builder6));
        StringBuilder builder8 = AppUtils.newBuilder(ReceiptAppUtils.formatLine(owner, "Agent", transactionDetails.roleAgent, 32, builder7));
        // The final call's text, after all nine labels, becomes the label of the single details
        // row.
        String values = ReceiptAppUtils.formatLine(owner, "Reference No", transactionDetails.referenceNo, 32, builder8);

        DateParts detailsRow = new DateParts();
        detailsRow.label = values;
        detailsRow.year = 1;
        detailsRow.day = 6;
        detailsRow.month = 3;

        DateParts columnsRow = new DateParts();
        columnsRow.label = owner.formatRow("Amount", "Status", 32);
        columnsRow.year = 1;
        columnsRow.day = 6;
        columnsRow.month = 3;

        DateParts totalRow = new DateParts();
        totalRow.label = owner.formatRow("Total Amount", "Rs." + amount, 32);
        totalRow.year = 1;
        totalRow.day = 6;
        totalRow.month = 3;

        // The print order is header, customer, rule, "DMT", then details, the per-item rows and
        // the total, each block framed by the same separatorRow rule object.
        ReceiptContent.add(headerRow);
        ReceiptContent.add(dateRow);
        ReceiptContent.add(separatorRow);
        ReceiptContent.add(serviceRow);

        ReceiptContent.add(separatorRow);
        ReceiptContent.add(detailsRow);
        ReceiptContent.add(separatorRow);
        ReceiptContent.add(columnsRow);
        // Adds one row per entry of owner.items between the column heading and the total. An empty
        // list puts the heading directly above the rule before the total.
        for (int i = 0; i < owner.items.size(); i++) {
            final TransactionItem tc = owner.items.get(i);
            String firstName = "";
            // Status and reference number are each left out when empty or the literal text "null"
            // in any case, and are joined with "-" when both are present. Status "SUCCESS" with
            // reference "R1" gives "SUCCESS-R1", only "R1" gives "R1", and neither gives an empty
            // right column.
            if (!TextUtils.isEmpty(tc.status) && !tc.status.equalsIgnoreCase("null")) {
                firstName = AppUtils.newBuilder(firstName).append(tc.status).toString();
            }
            if (!TextUtils.isEmpty(tc.referenceNo) && !tc.referenceNo.equalsIgnoreCase("null")) {
                if (!firstName.isEmpty()) {
                    firstName = AppUtils.appendWith(firstName, "-").append(tc.referenceNo).toString();
                } else {
                    firstName = AppUtils.newBuilder(firstName).append(tc.referenceNo).toString();
                }
            }

            DateParts itemRow = new DateParts();
            // The amount uses Double.toString, so 500 prints as "500.0" on the left, with the
            // status text on the right.
            itemRow.label = owner.formatRow(Double.toString(tc.amount), firstName, 32);
            itemRow.year = 1;
            itemRow.day = 6;
            itemRow.month = 3;
            ReceiptContent.add(itemRow);
        }

        ReceiptContent.add(separatorRow);
        ReceiptContent.add(totalRow);
        ReceiptContent.add(separatorRow);

        Log.e(owner.tag, "printReceipt: Init");
        // The helper is created once and then shared through its static instance field.
        if (PrinterHelper.instance == null) {
            PrinterHelper.instance = new PrinterHelper();
        }
        PrinterHelper printerHelper = PrinterHelper.instance;
        Context context = owner.context;
        Log.e(PrinterHelper.TAG, "init: ");
        if (PrinterHelper.instance != null) {
            Log.e(PrinterHelper.TAG, "printerUtils: NOT NULL");
            // A new BluetoothConnection is created and stored on the helper on every click. Its
            // paired-device list is read, and each entry is used as a string.
            ArrayList pairedDevices = (printerHelper.connection = new BluetoothConnection(new PrinterDiscoveryCallback(printerHelper))).getPairedDevices();
            Log.e(PrinterHelper.TAG, AppUtils.newBuilder("init: ").append(pairedDevices.toString()).toString());
            // Only the first paired device is tried. With none, a toast is shown and nothing is
            // sent.
            if (pairedDevices.size() > 0) {
                try {
                    Log.e(PrinterHelper.TAG, "onDiscoveryComplete: " + (String) pairedDevices.get(0));
                    printerHelper.connection.connect((String) pairedDevices.get(0));
                    printerHelper.outputStream = printerHelper.connection.getOutputStream();
                    Toast.makeText(context, "Connected with " + (String) pairedDevices.get(0), Toast.LENGTH_SHORT).show();
                    // Rows are printed only after connect and getOutputStream both succeed, since
                    // either can throw the IOException handled below.
                    printerHelper.printLines(context, 32, ReceiptContent);
                    // The Handler is created on the click's thread, so the runnable runs there 800
                    // ms after printLines returns.
                    new Handler().postDelayed(new PrinterRetryRunnable(printerHelper), 800L);
                } catch (IOException e) {
                    Log.e(PrinterHelper.TAG, "Exception: ");
                    // The toast is chosen by a substring of the exception message: one for failed
                    // service discovery, one for a busy device, and one for any other failure.
                    if (e.getMessage().contains("Service discovery failed")) {
                        Toast.makeText(context,
                                AppUtils.newBuilder("Not Connected\n").append((String) pairedDevices.get(0))
                                        .append(" is unreachable or off otherwise it is connected with other device").toString(),
                                Toast.LENGTH_LONG).show();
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
}
