/*
 * Shows a full-screen receipt for a Transaction passed in the fragment arguments, with buttons to
 * share, print or close. onCreateView binds the views, wires the three buttons and, when a
 * transaction is present, fills the header texts and a list of label/value rows. Sharing renders
 * the bill scroll area to a PNG and offers it through a chooser. Printing formats fixed
 * 32-character lines with centerText and justifyRow, which are also handed to ReceiptAppUtils. It
 * packs these lines into StatusFlags blocks and gives them to the shared PrinterHelper instance.
 * onStart stretches the dialog window to the whole screen.
 */
package app.ui.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api.parse.PrinterHelper;
import app.database.AppDataStore;
import app.model3.LoginInfo;
import app.model3.StatusFlags;
import app.model3.Transaction;
import app.ui.adapter.ReceiptDetailsAdapter;
import app.util2.AppUtils;
import app.util2.ReceiptAppUtils;

public class ReceiptDialogFragment extends DialogFragment {

    /**
     * This log tag takes ReceiptDialog's simple name, not the name of this class.
     */
    public String tag = ReceiptDialog.class.getSimpleName();

    /**
     * Set to the host activity in onCreate. It is used for file, provider, database, adapter and
     * printer calls.
     */
    public Context context;
    /**
     * Filled from the "Transaction" argument in onCreateView. It stays null when that key is
     * absent, which skips the data display.
     */
    public Transaction transaction;
    public TextView titleText, subtitleText, dateText, timeText, tidText, tranTypeText;
    public TextView amountText, tranStatusText, resultText, rrnText;

    public FloatingActionButton closeButton, printButton, shareButton;

    public RecyclerView billList;
    public NestedScrollView billScroll;
    public ReceiptDetailsAdapter billAdapter;

    /**
     * Center Text with required spaces to fit available space
     *
     * @param text   to be centered
     * @param totalW page width
     * @return padded string
     */
    public final String centerText(String text, int totalW) {

        // Pads the text to the width with spaces split evenly, putting the odd one on the right.
        // For example, "ABC" at width 8 gives diff 5, so 2 spaces go before it and 3 after, then a
        // newline.
        int len = text.length();

        // Text at or over the width is not cut or padded; it only gets a newline added through
        // AppUtils.concat.
        if (len < totalW) {
            int diff = totalW - len;
            int halfA = diff / 2;
            int halfB = diff - halfA;
            StringBuffer stringBuffer1 = new StringBuffer();
            StringBuffer stringBuffer2 = new StringBuffer();
            for (int x = 1; x <= halfA; x++) {
                stringBuffer1.append(" ");
            }
            for (int y = 1; y <= halfB; y++) {
                stringBuffer2.append(" ");
            }

            return stringBuffer1 + text + stringBuffer2 + "\n";
        } else {
            return AppUtils.concat(text, "\n");
        }
    }

    /**
     * Justify text with a separator space to fill page. The result will be
     * [current] + [spaces] + [value], or both on separate lines if they do not fit.<br>
     *
     * @param current the lvalue
     * @param value   the rvalue
     * @param totalW  the width of a page
     * @return passable string
     */
    public final String justifyRow(String current, String value, int totalW) {
        // Fills the gap between label and value with spaces so the row is exactly totalW wide. For
        // example, "Amount" (6 characters) and "Rs.50.0" (7 characters) at width 32 get 19 spaces
        // between them.
        int currLen = current.length();
        int valueLen = value.length();
        int diff = totalW - (currLen + valueLen);

        // With fewer than two spaces to spare, the label and value are printed on separate lines.
        // For example, a 20-character label and an 11-character value at width 32 leave only 1
        // space.
        if (diff >= 2) {

            int x = 1;
            StringBuffer spaceStr = new StringBuffer();
            while (x <= diff) {
                spaceStr.append(" ");
                x++;
            }
            return current + "" + spaceStr + "" + value + "\n";
        } else {

            return current + "\n" + value + "\n";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Gives the dialog a full-screen transparent style; onStart additionally sizes the window
        // to match the parent.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fingpay_receipt, container, false);

        // Arguments are read here on every view creation, so the receipt is rebuilt from them each
        // time.
        Bundle b = getArguments();
        if (b != null && b.containsKey("Transaction")) {
            transaction = b.getParcelable("Transaction");
        }

        ConstraintLayout rootReceipt = (ConstraintLayout) view.findViewById(R.id.rootReceipt);

        shareButton = (FloatingActionButton) view.findViewById(R.id.fabShareReceipt);
        closeButton = (FloatingActionButton) view.findViewById(R.id.fabCloseReceipt);
        printButton = (FloatingActionButton) view.findViewById(R.id.fabPrintReceipt);

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        subtitleText = (TextView) view.findViewById(R.id.tvSubtitle);
        dateText = (TextView) view.findViewById(R.id.tvDate);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        TextView midText = (TextView) view.findViewById(R.id.tvMID);
        tidText = (TextView) view.findViewById(R.id.tvTID);
        TextView batchText = (TextView) view.findViewById(R.id.tvBatchNo);
        TextView invoiceText = (TextView) view.findViewById(R.id.tvInvoiceNo);

        tranTypeText = (TextView) view.findViewById(R.id.tvTranType);
        amountText = (TextView) view.findViewById(R.id.tvAmount);
        tranStatusText = (TextView) view.findViewById(R.id.tvTranStatus);
        resultText = (TextView) view.findViewById(R.id.tvStatus);
        TextView authCodeText = (TextView) view.findViewById(R.id.tvAuthCode);
        rrnText = (TextView) view.findViewById(R.id.tvRRNNo);

        billList = (RecyclerView) view.findViewById(R.id.rvBillDetails);
        billScroll = (NestedScrollView) view.findViewById(R.id.nsvBillDetails);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.llReceipt);

        // Disabled so the list scrolls together with the surrounding NestedScrollView instead of
        // by itself.
        billList.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //--> Convert the ScrollView to Bitmap
                NestedScrollView scrollView = billScroll;
                // Sizes come from the scroll view's single child, which spans the whole bill,
                // including any part scrolled out of view.
                int width = scrollView.getChildAt(0).getWidth();
                int height = billScroll.getChildAt(0).getHeight();
                Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);

                // Re-measures the scroll view at the child's full size so the bitmap covers the
                // whole bill, not just the visible area. When either size is zero, the earlier
                // measurement is kept.
                if (width > 0 && height > 0)
                    scrollView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());

                Bitmap b = Bitmap.createBitmap(scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Log.e("Bitmap", AppUtils.newBuilder("createBitmapFromView: ").append(scrollView.getMeasuredWidth()).append(" x ").append(scrollView.getMeasuredHeight()).toString());

                Canvas c = new Canvas(b);
                // The background drawable is painted onto the canvas first, then the view and its
                // children are drawn over it.
                Drawable bgDrawable = scrollView.getBackground();
                if (bgDrawable != null) {
                    //has background drawable, then draw it on the canvas
                    bgDrawable.draw(c);
                }
                scrollView.draw(c);
                //--> END


                try {

                    // Written to the app's external cache under a fixed name, so each share
                    // overwrites the previous image.
                    File imagePath = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fos = new FileOutputStream(imagePath);
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    imagePath.setReadable(true, false);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The file is exposed through a FileProvider whose authority is the package
                    // name plus ".provider". That provider must be declared with a path that
                    // covers the external cache directory.
                    Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imagePath);
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.setType("image/png");

                    startActivity(Intent.createChooser(intent, "Share image via"));
                    // The dialog closes only after the chooser launches. A failure while writing
                    // or sharing leaves it open and only prints the stack trace.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Transaction receipt = transaction;

                // ----> 1. BUILD DATA
                ArrayList<StatusFlags> statusFlagsList = new ArrayList<>();

                // ----> 1.1 -Business Name
                StatusFlags businessNameFlag = new StatusFlags();
                String businessName = receipt.companyName;
                // Each StatusFlags carries one block of printer text in key. Its value and flag
                // numbers go to PrinterHelper unchanged, and business name is the only block with
                // flagA 8.
                businessNameFlag.key = centerText(businessName, 32);
                businessNameFlag.value = 1;
                businessNameFlag.flagA = 8;
                businessNameFlag.flagB = 3;

                // ----> 1.2 -Date Time
                StatusFlags dateTimeFlag = new StatusFlags();
                dateTimeFlag.key = justifyRow(receipt.date, receipt.time, 32);
                dateTimeFlag.value = 1;
                dateTimeFlag.flagA = 6;
                dateTimeFlag.flagB = 3;

                // ----> 1.3 -Transaction Type
                String transactionType = receipt.transType;
                // A missing type prints as a blank centred line: "" at width 32 becomes 16 plus 16
                // spaces and a newline.
                if (transactionType == null)
                    transactionType = "";
                StatusFlags transactionTypeFlag = new StatusFlags();
                transactionTypeFlag.key = centerText(transactionType, 32);
                transactionTypeFlag.value = 1;
                transactionTypeFlag.flagA = 6;
                transactionTypeFlag.flagB = 3;

                // ---> 1.4 -Demo Line
                StatusFlags demoFlag = new StatusFlags();
                // This one separator object is added to the list several times below, between the
                // blocks.
                String demoLine = "------------------------------\n";
                demoFlag.key = demoLine;
                demoFlag.value = 1;
                demoFlag.flagA = 6;
                demoFlag.flagB = 3;

                // ---> 1.5 -Amount
                StatusFlags amountFlag = new StatusFlags();
                // The amount is appended as a double, so 500 prints as "Rs.500.0".
                amountFlag.key = justifyRow("Amount", AppUtils.newBuilder("Rs.").append(receipt.amount).toString(), 32);
                amountFlag.value = 1;
                amountFlag.flagA = 6;
                amountFlag.flagB = 3;

                // ----> 1.6 -Txn ID, Comp Code, Card Number, Card Type, Mobile No., TID, RRN
                StringBuilder upiData = AppUtils.newBuilder("");
                // Each call receives the previous builder, and its String result seeds the next
                // builder. This chains the Txn ID through RRN rows into one block in that order.
                StringBuilder afterTxnId = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "Txn ID", receipt.transactionId, 32, upiData));
                StringBuilder afterCompCode = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "Comp Code", receipt.merchantUserId, 32, afterTxnId));
                StringBuilder afterCardNumber = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "Card Number", receipt.cardName, 32, afterCompCode));
                StringBuilder afterCardType = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "Card Type", receipt.cardType, 32, afterCardNumber));
                StringBuilder afterMobileNo = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "Mobile No", receipt.mobileNo, 32, afterCardType));
                StringBuilder afterTid = AppUtils.newBuilder(ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "TID", receipt.terminalId, 32, afterMobileNo));
                String transactionData = ReceiptAppUtils.appendJustifiedRow(ReceiptDialogFragment.this, "RRN", receipt.rrn, 32, afterTid);

                StatusFlags transactionDataFlag = new StatusFlags();
                transactionDataFlag.key = transactionData;
                transactionDataFlag.value = 1;
                transactionDataFlag.flagA = 6;
                transactionDataFlag.flagB = 3;


                // Print order is business name, date/time, separator, type, separator, transaction
                // rows, separator, amount, separator.
                statusFlagsList.add(businessNameFlag);
                statusFlagsList.add(dateTimeFlag);
                statusFlagsList.add(demoFlag);
                statusFlagsList.add(transactionTypeFlag);
                statusFlagsList.add(demoFlag);
                statusFlagsList.add(transactionDataFlag);
                statusFlagsList.add(demoFlag);
                statusFlagsList.add(amountFlag);
                statusFlagsList.add(demoFlag);

                Log.e(tag, "printReceipt: " + "Init");
                // Creates the shared printer helper on first use and reuses it for later prints.
                // The connection and printing are left to connectToPrinter.
                if (PrinterHelper.instance == null)
                    PrinterHelper.instance = new PrinterHelper();
                PrinterHelper.instance.connectToPrinter(context, statusFlagsList);
            }
        });

        // Show Data
        Transaction receipt = transaction;
        // Without a transaction, the views keep their layout defaults, but the buttons are still
        // wired.
        if (receipt != null) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Trn ID : "), receipt.transactionId, titleText);

            subtitleText.setVisibility(View.VISIBLE);

            // A true status maps to Success and Approved, and a false status to Fail and Declined.
            if (receipt.status) {
                subtitleText.setText("Your transaction was successful");

                resultText.setText("Success");
                tranStatusText.setText("Approved");

            } else {
                subtitleText.setText("Your transaction was failed");

                resultText.setText("Fail");
                tranStatusText.setText("Declined");
            }

            dateText.setText(receipt.date.trim());
            timeText.setText(receipt.time.trim());

            tidText.setText(receipt.terminalId);

            tranTypeText.setText(receipt.transType);
            // Shown through Double.toString, so an amount of 1500 appears as "1500.0".
            amountText.setText(Double.toString(receipt.amount));


            // -- SHOW RECYCLER VIEW DATA -- //
            billList.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            billList.setLayoutManager(mLayoutManager);
            billList.setItemAnimator(new DefaultItemAnimator());

            // Update Bill Details
            AppDataStore db = new AppDataStore(context);
            db.getUser();

            // Rows reuse LoginInfo as a label/value pair: username holds the label and password
            // holds the value given to the adapter.
            ArrayList<LoginInfo> billDataList = new ArrayList<>();

            LoginInfo businessNameInfo = new LoginInfo();
            businessNameInfo.username = "Business Name";
            businessNameInfo.password = receipt.companyName;
            billDataList.add(businessNameInfo);

            LoginInfo compCodeInfo = new LoginInfo();
            compCodeInfo.username = "Comp Code";
            compCodeInfo.password = receipt.merchantUserId;
            billDataList.add(compCodeInfo);

            String cardNumber = receipt.cardName;
            // The card rows are added only when their values are non-null. Business name, comp
            // code and mobile number rows are always added, even with null values.
            if (cardNumber != null) {
                LoginInfo cardNumberInfo = new LoginInfo();
                cardNumberInfo.username = "Card Number";
                cardNumberInfo.password = cardNumber;
                billDataList.add(cardNumberInfo);
            }

            String cardType = receipt.cardType;
            if (cardType != null) {
                LoginInfo cardTypeInfo = new LoginInfo();
                cardTypeInfo.username = "Card Type";
                cardTypeInfo.password = cardType;
                billDataList.add(cardTypeInfo);
            }

            LoginInfo mobileNoInfo = new LoginInfo();
            mobileNoInfo.username = "Mobile No.";
            mobileNoInfo.password = receipt.mobileNo;
            billDataList.add(mobileNoInfo);


            billAdapter = new ReceiptDetailsAdapter(context, billDataList);
            billList.setAdapter(billAdapter);

            AppUtils.appendAndSetText(AppUtils.newBuilder("RRN : "), receipt.rrn, rrnText);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // The dialog's own dismissal handling runs first.

        super.onDismiss(dialogInterface);

        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();


        // getDialog() returns null when the fragment is not shown as a dialog, so the window is
        // adjusted only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting the layout in onStart, once the window exists, replaces the dialog's default
            // size with a full-screen one.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
