/*
 * Shows a full-screen receipt for one Transaction taken from the fragment arguments, with three
 * actions: close, share as an image, and print on a paired Bluetooth printer. onCreateView fills
 * the header views and a RecyclerView of label/value rows from getBillDetails, then wires the
 * buttons. Sharing renders the scroll view into a PNG in the external cache and passes a
 * FileProvider URI to a share chooser. Printing builds a list of PaymentRecord rows padded to 32
 * columns with centerText and alignLine, then connects to the first paired device through the
 * shared ReceiptPrinter and sends them.
 */
package app.bbps.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.bbps.adapter.ReceiptDetailsAdapter;
import app.bbps.model.KeyValue;
import app.bbps.model.PaymentRecord;
import app.bbps.model.Transaction;
import app.bbps.model.UserData;
import printer.bluetooth.device.BluetoothConnection;
import app.service.response.BbpsPreferences;
import app.service.response.PrinterCallbackStub;
import app.service.response.PrinterFlushTask;
import app.service.response.ReceiptPrinter;

public class BbpsReceiptDialog extends androidx.fragment.app.DialogFragment
{
    public String tag = BbpsReceiptDialog.class.getSimpleName();
    /**
     * Set from the host activity in onCreate and used later by the click handlers for files,
     * toasts, preferences and the printer.
     */
    public Context context;
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView timeView;
    public TextView amountView;
    public RecyclerView billDetailsList;
    public ReceiptDetailsAdapter adapter;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton printButton;
    /**
     * Read from the "Transaction" argument in onCreateView; stays null when that argument is
     * missing.
     */
    public Transaction transaction;
    public NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // DialogFragment applies setStyle only when it is called before its dialog is created, so
        // it belongs here rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    /**
     * Centers text in a row of wordsPerRow characters and always ends it with a newline. For
     * "BBPS" at 32, pad 28 splits into 14 spaces on each side; for a 5-character text, pad 27
     * gives 13 before and 14 after, so odd padding goes to the right. Text of wordsPerRow
     * characters or more comes back unpadded and untruncated.
     */
    public final String centerText(String text, int wordsPerRow) {
        int length = text.length();
        String result = text;
        if (length < wordsPerRow) {
            int pad = wordsPerRow - length;
            int padStart = pad / 2;
            int padEnd = pad - padStart;
            StringBuffer sb_start = new StringBuffer();
            StringBuffer sb_end = new StringBuffer();
            for (int i = 1; i <= padStart; i++) {
                sb_start.append(" ");
            }
            for (int i = 1; i <= padEnd; i++) {
                sb_end.append(" ");
            }
            result = sb_start + text + sb_end + "\n";
        } else {
            result = text + "\n";
        }
        return result;
    }

    /**
     * Builds one slip row with text_start flush left and text_end flush right across wordsPerRow
     * characters. For "Txn ID" (6) and a 10-character id at 32, free is 16 spaces and the row is
     * exactly 32 characters plus a newline. text_start must be non-null.
     */
    public final String alignLine(String text_start, String text_end, int wordsPerRow) {
        // A null value drops the whole row, which is how the details block leaves out missing
        // fields.
        if (text_end == null) {
            return "";
        }
        int length = text_start.length();
        int length2 = text_end.length();
        int length3 = length + length2;
        int free = wordsPerRow - length3;
        // At least two spaces must separate label and value. When the pair is longer than
        // wordsPerRow minus 2 (for example 31 characters at 32), the label and value go on two
        // separate lines instead.
        if (free >= 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i <= free; i++) {
                sb.append(" ");
            }
            return text_start + sb + text_end + "\n";
        } else {
            return text_start + "\n" + text_end + "\n";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bbps_receipt, container, false);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("Transaction")) {
            transaction = bundle.getParcelable("Transaction");
        }

        ConstraintLayout root = v.findViewById(R.id.rootReceipt);
        shareButton = v.findViewById(R.id.fabShareReceipt);
        closeButton = v.findViewById(R.id.fabCloseReceipt);
        printButton = v.findViewById(R.id.fabPrintReceipt);
        titleView = v.findViewById(R.id.tvTitle);
        subtitleView = v.findViewById(R.id.tvSubtitle);
        dateView = v.findViewById(R.id.tvDate);
        timeView = v.findViewById(R.id.tvTime);
        amountView = v.findViewById(R.id.tvAmount);
        billDetailsList = v.findViewById(R.id.rvBillDetails);
        scrollView = v.findViewById(R.id.nsvBillDetails);
        LinearLayout linearLayoutReceipt = v.findViewById(R.id.llReceipt);

        billDetailsList.setNestedScrollingEnabled(false);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-measures the scroll view to the full size of its first child and lays it out
                // at that size before drawing, so the bitmap covers the whole receipt content
                // rather than only the visible area.
                NestedScrollView view = scrollView;
                int width = view.getChildAt(0).getWidth();
                int height = view.getChildAt(0).getHeight();
                Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);

                // With a zero width or height the measure step is skipped, and the view keeps its
                // previous measured size.
                if (width > 0 && height > 0) {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

                    view.measure(widthSpec, heightSpec);
                }
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(),
                        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());

                Canvas c = new Canvas(b);
                Drawable bgDrawable = view.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(c);
                }
                view.draw(c);

                try {
                    // The file name is fixed, so each share overwrites the previous image in the
                    // external cache directory.
                    File pictureFile = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fos = new FileOutputStream(pictureFile);

                    // PNG is lossless, so the quality value of 100 has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.flush();
                    fos.close();

                    pictureFile.setReadable(true, false);
                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority is the package name plus ".provider"; getUriForFile throws
                    // unless a FileProvider with that authority covers the external cache path,
                    // and that exception is caught below.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider", pictureFile));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share image via"));

                    // dismiss runs only after the chooser starts. Any failure above is printed and
                    // leaves the dialog open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the printable slip. The transaction must be non-null, and its txnDate
                // must contain a space, because the second token of the split is read.
                Transaction post = transaction;
                // Every row is laid out for a 32-character printer line.
                int wordsPerRow = 32;
                // The instance is discarded; the constructor call comes before the read of the
                // static BbpsPreferences.prefs field.
                new BbpsPreferences(context);
                Gson gson = new Gson();
                // user_data is expected to hold a UserData JSON object. Its businessName heads the
                // slip, and the app name is used when that name is null.
                String json = BbpsPreferences.prefs.getString("user_data", "");
                UserData userData = gson.fromJson(json, UserData.class);

                ArrayList<PaymentRecord> printSlip = new ArrayList<>();

                String businessName = userData.businessName;
                if (businessName == null) {
                    businessName = getContext().getString(R.string.app_name);
                }
                PaymentRecord mainTitle = new PaymentRecord();
                mainTitle.reference = centerText(businessName, wordsPerRow);
                // The title row differs from every other row only by typeCode 8 instead of 6.
                mainTitle.amount = 1;
                mainTitle.typeCode = 8;
                mainTitle.statusCode = 3;

                String[] dateTime = post.txnDate.trim().split(" ");
                // Date and time from txnDate share one row, with the date on the left and the time
                // on the right; 10 and 8 characters leave 14 spaces between them.
                StringBuilder dateStr = new StringBuilder(alignLine(""+dateTime[0], dateTime[1], wordsPerRow));
                PaymentRecord datetime1 = new PaymentRecord();
                datetime1.reference = dateStr.toString();
                datetime1.amount = 1;
                datetime1.typeCode = 6;
                datetime1.statusCode = 3;

                PaymentRecord datetime2 = new PaymentRecord();
                StringBuilder dateStr2 = new StringBuilder(centerText("BBPS", wordsPerRow));
                datetime2.reference = dateStr2.toString();
                datetime2.amount = 1;
                datetime2.typeCode = 6;
                datetime2.statusCode = 3;

                PaymentRecord line1 = new PaymentRecord();
                // This one separator object of 30 dashes is added four times, once for each rule
                // in the slip.
                line1.reference = "------------------------------\n";
                line1.amount = 1;
                line1.typeCode = 6;
                line1.statusCode = 3;

                // Rows whose value is null come back from alignLine as empty strings, so missing
                // fields vanish from the details block. Bill Date repeats the full txnDate string.
                StringBuilder detailsBuilder = new StringBuilder("")
                        .append(alignLine("Txn ID", post.transactionId, wordsPerRow))
                        .append(alignLine("Category", post.categoryName, wordsPerRow))
                        .append(alignLine("Biller Name", post.billerName, wordsPerRow))
                        .append(alignLine("Customer Mobile", post.customerMobile, wordsPerRow))
                        .append(alignLine("Bill Date", post.txnDate, wordsPerRow))
                        .append(alignLine("Service Charge", post.serviceCharge, wordsPerRow));
                PaymentRecord details = new PaymentRecord();
                details.reference = detailsBuilder.toString();
                details.amount = 1;
                details.typeCode = 6;
                details.statusCode = 3;

                PaymentRecord total = new PaymentRecord();
                // An amount that prints as "150.0" gives "Rs.150.0" (8 characters); with "Amount"
                // (6) that leaves 18 spaces at 32 columns.
                String amountStr = new StringBuilder("Rs.").append(post.amount).toString();
                total.reference = alignLine("Amount", amountStr, wordsPerRow);
                total.amount = 1;
                total.typeCode = 6;
                total.statusCode = 3;

                // Print order: title, date/time, rule, BBPS label, rule, details, rule, amount,
                // rule.
                printSlip.add(mainTitle);
                printSlip.add(datetime1);
                printSlip.add(line1);
                printSlip.add(datetime2);
                printSlip.add(line1);
                printSlip.add(details);
                printSlip.add(line1);
                printSlip.add(total);
                printSlip.add(line1);

                Log.e(tag, "printReceipt: Init");
                // ReceiptPrinter.instance is a lazily created shared printer. Each press replaces
                // its connection with a new BluetoothConnection.
                if (ReceiptPrinter.instance == null) {
                    ReceiptPrinter.instance = new ReceiptPrinter();
                }
                ReceiptPrinter printer = ReceiptPrinter.instance;
                Context printContext = context;
                Log.e(ReceiptPrinter.TAG, "init: ");
                if (ReceiptPrinter.instance != null) {
                    Log.e(ReceiptPrinter.TAG, "printerUtils: NOT NULL");
                    // connect to the first paired printer and send the slip
                    ArrayList pairedDevices = (printer.connection = new BluetoothConnection(new PrinterCallbackStub(printer))).getPairedDevices();
                    Log.e(ReceiptPrinter.TAG, "init: " + pairedDevices.toString());
                    // Only the first paired device is tried. Its entry is cast to String and used
                    // both as the connect argument and in the toast text.
                    if (pairedDevices.size() > 0) {
                        try {
                            Log.e(ReceiptPrinter.TAG, "onDiscoveryComplete: " + (String) pairedDevices.get(0));
                            printer.connection.connect((String) pairedDevices.get(0));
                            // The command object is fetched only after connect succeeds, and it is
                            // stored on printer.printer before printReceipt runs.
                            printer.printer = printer.connection.getCommands();
                            Toast.makeText(printContext, "Connected with " + (String) pairedDevices.get(0), Toast.LENGTH_SHORT).show();
                            printer.printReceipt(printContext, wordsPerRow, printSlip);
                            // PrinterFlushTask is posted to run 800 ms later on the looper of the
                            // click thread, after printReceipt has returned.
                            new Handler().postDelayed(new PrinterFlushTask(printer), 800L);
                        } catch (IOException e) {
                            Log.e(ReceiptPrinter.TAG, "Exception: ");
                            // The text of the IOException message chooses the toast: failed
                            // service discovery, a busy device, or a generic failure.
                            if (e.getMessage().contains("Service discovery failed")) {
                                Toast.makeText(printContext,
                                        "Not Connected\n" + (String) pairedDevices.get(0)
                                        + " is unreachable or off otherwise it is connected with other device",
                                        Toast.LENGTH_LONG).show();
                            } else if (e.getMessage().contains("Device or resource busy")) {
                                Toast.makeText(printContext, "the device is already connected", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(printContext, "Unable to connect", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(printContext, "No Paired Printers found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Without a transaction, the header and list keep their layout defaults and no adapter is
        // set, while the buttons are still wired.
        if (transaction != null)
        {
            titleView.setText(new StringBuilder("Trn ID : ").append(transaction.transactionId).toString());

            subtitleView.setVisibility(View.VISIBLE);

            // txnDate is expected as a date and a time separated by a space; fewer than two tokens
            // throws here.
            String[] dateTime = transaction.txnDate.trim().split(" ");
            dateView.setText(dateTime[0]);
            timeView.setText(dateTime[1]);
            // Double.toString shows whole amounts with a trailing .0 and switches to exponent form
            // from ten million, for example 1.0E7.
            amountView.setText(Double.toString(transaction.amount));

            // Fixed size tells the RecyclerView that adapter changes never resize it.
            billDetailsList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            billDetailsList.setLayoutManager(layoutManager);
            billDetailsList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            ArrayList<KeyValue> billDetails = getBillDetails(transaction, context);
            Log.e(tag, "getBillDetails: " + billDetails);
            adapter = new ReceiptDetailsAdapter(context, billDetails);
            billDetailsList.setAdapter(adapter);
        }

        return v;
    }

    /**
     * Collects the on-screen label/value rows in a fixed order, adding each one only when its
     * field is non-null; an all-null transaction gives an empty list. The labels differ from the
     * printed slip, and the transaction id appears in the title rather than as a row.
     */
    private ArrayList<KeyValue> getBillDetails(Transaction transaction, Context context) {
        ArrayList<KeyValue> billDetailsList = new ArrayList<KeyValue>();

        if (transaction.categoryName != null) {
            KeyValue detail = new KeyValue();
            detail.key = "Category";
            detail.value = transaction.categoryName;
            billDetailsList.add(detail);
        }

        if (transaction.billerName != null) {
            KeyValue detail = new KeyValue();
            detail.key = "Biller Name";
            detail.value = transaction.billerName;
            billDetailsList.add(detail);
        }

        if (transaction.customerMobile != null) {
            KeyValue detail = new KeyValue();
            detail.key = "Customer Mobile Number";
            detail.value = transaction.customerMobile;
            billDetailsList.add(detail);
        }

        if (transaction.txnDate != null) {
            KeyValue detail = new KeyValue();
            detail.key = "Bill Date";
            detail.value = transaction.txnDate;
            billDetailsList.add(detail);
        }

        if (transaction.serviceCharge != null) {
            KeyValue detail = new KeyValue();
            detail.key = "Agent Service Charge";
            detail.value = transaction.serviceCharge;
            billDetailsList.add(detail);
        }

        // This extra row takes its label from the data and is added only when both the name and
        // the value are present.
        if (transaction.inputParam != null && transaction.inputValue != null) {
            KeyValue detail = new KeyValue();
            detail.key = transaction.inputParam;
            detail.value = transaction.inputValue;
            billDetailsList.add(detail);
        }

        return billDetailsList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is shown without a dialog, and then the window
        // sizing is skipped. Otherwise the window is stretched to fill the screen in both
        // directions and given the slide animation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
