/*
 * Full-screen dialog that shows one card transaction, passed as a Parcelable under the
 * "Transaction" argument, and offers close, share and print. Header fields go into text views.
 * Optional details go into a RecyclerView as LoginInfo objects, with username used as the label
 * and password as the value. Share draws the receipt's scroll view into a PNG in the external
 * cache and sends it through a FileProvider chooser. Print builds StatusFlags lines padded to a
 * 32-character width by centerText and justifyLine and passes them to the shared PrinterHelper
 * instance.
 */
package app.ui.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.PrinterHelper;
import app.database.AppDataStore;
import app.model3.CardReceipt;
import app.model3.LoginInfo;
import app.model3.StatusFlags;
import app.model3.UserProfile;
import app.ui.adapter.ReceiptDetailsAdapter;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ReceiptDialog extends DialogFragment {

    public TextView tvTitle;
    public TextView tvSubtitle;
    public TextView tvDate;
    public TextView tvTime;
    public TextView tvMid;
    public TextView tvTid;
    public TextView tvBatchNo;
    public TextView tvInvoiceNo;
    public TextView tvTranType;
    public TextView tvAmount;
    public TextView tvTranStatus;
    public TextView tvStatus;
    public TextView tvAuthCode;
    public TextView tvRrnNo;
    public RecyclerView rvBillDetails;
    public NestedScrollView nsvBillDetails;

    public FloatingActionButton fabClose;
    public FloatingActionButton fabShare;
    public FloatingActionButton fabPrint;

    /**
     * Read from the arguments in onCreateView. It stays null when the argument is missing, and
     * then no fields are filled.
     */
    public CardReceipt transaction;
    public ReceiptDetailsAdapter billAdapter;

    public Context context;
    public String TAG = ReceiptDialog.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity context is captured here and used later by the share and print handlers and
        // by AppDataStore.
        context = getActivity();
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the transparent full-screen
        // look.
        setStyle(0, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pos_receipt, container, false);

        Bundle data;
        // The assignment inside the condition lets a single getArguments call serve both the null
        // check and the key lookup.
        if ((data = getArguments()) != null && data.containsKey("Transaction")) {
            transaction = data.getParcelable("Transaction");
        }

        ConstraintLayout layout = view.findViewById(R.id.rootReceipt);
        fabShare = view.findViewById(R.id.fabShareReceipt);
        fabClose = view.findViewById(R.id.fabCloseReceipt);
        fabPrint = view.findViewById(R.id.fabPrintReceipt);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubtitle = view.findViewById(R.id.tvSubtitle);
        tvDate = view.findViewById(R.id.tvDate);
        tvTime = view.findViewById(R.id.tvTime);
        tvMid = view.findViewById(R.id.tvMID);
        tvTid = view.findViewById(R.id.tvTID);
        tvBatchNo = view.findViewById(R.id.tvBatchNo);
        tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
        tvTranType = view.findViewById(R.id.tvTranType);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvTranStatus = view.findViewById(R.id.tvTranStatus);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvAuthCode = view.findViewById(R.id.tvAuthCode);
        tvRrnNo = view.findViewById(R.id.tvRRNNo);
        rvBillDetails = view.findViewById(R.id.rvBillDetails);
        nsvBillDetails = view.findViewById(R.id.nsvBillDetails);

        LinearLayout llReceipt = view.findViewById(R.id.llReceipt);

        // Nested scrolling is turned off so the list scrolls as part of the outer NestedScrollView
        // instead of on its own.
        rvBillDetails.setNestedScrollingEnabled(false);

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NestedScrollView scrollView = nsvBillDetails;
                // The size of the scroll view's child is the full content, not just the visible
                // viewport, so the image captures the whole receipt.
                int w = scrollView.getChildAt(0).getWidth();
                int h = nsvBillDetails.getChildAt(0).getHeight();

                Log.e("Bitmap", "createBitmapFromView: " + w + " x " + h);
                // The view is measured exactly to the content size only when both sides are
                // positive. Otherwise the earlier measurement is kept.
                if (w > 0 && h > 0) {
                    scrollView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                }

                // Layout must follow measure, or draw would still use the viewport bounds.
                scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());

                // ARGB_8888 uses 4 bytes per pixel; for example, 1080 x 2400 content needs
                // 1080*2400*4 = 10,368,000 bytes.
                Bitmap b = Bitmap.createBitmap(scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Log.e("Bitmap", "createBitmapFromView: " + scrollView.getMeasuredWidth() + " x " + scrollView.getMeasuredHeight());
                Canvas c = new Canvas(b);

                // The background is painted first, so a transparent receipt is not drawn over
                // empty pixels.
                Drawable bgDrawable = scrollView.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(c);
                }
                scrollView.draw(c);

                FileOutputStream os = null;
                try {
                    // A fixed file name means each share overwrites the previous image.
                    File file = new File(context.getExternalCacheDir(), "transreceipt.png");
                    os = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();

                    file.setReadable(true, false);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FileProvider.getUriForFile throws unless the app declares a provider with
                    // exactly this authority covering the external cache. Any exception skips both
                    // the share and the dismiss, so the dialog stays open.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));

                    share.setType("image/png");
                    startActivity(Intent.createChooser(share, "Share image via"));
                    // The dialog closes once the chooser has been started.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        fabPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardReceipt item = transaction;

                ArrayList<StatusFlags> receiptArray = new ArrayList<>();

                StatusFlags bName = new StatusFlags();
                // Each printed block carries its text in key and numbers in value, flagA and flagB
                // for the printer. Only the business-name line uses flagA 8; the others use 6.
                bName.key = centerText(item.businessName, 32);
                bName.value = 1;
                bName.flagA = 8;
                bName.flagB = 3;

                StatusFlags dateTime = new StatusFlags();
                dateTime.key = justifyLine(item.date, item.time, 32);
                dateTime.value = 1;
                dateTime.flagA = 6;
                dateTime.flagB = 3;

                StatusFlags title = new StatusFlags();
                title.key = centerText(item.transactionType, 32);
                title.value = 1;
                title.flagA = 6;
                title.flagB = 3;

                StatusFlags line = new StatusFlags();
                line.key = "------------------------------\n";
                line.value = 1;
                line.flagA = 6;
                line.flagB = 3;

                String status = "";

                // All detail lines are joined into one string for one printed block. Card, mobile
                // and application fields are added only when non-null; the rest are always added.
                status += justifyLine("Txn ID", item.transactionId, 32);

                // The company code comes from the stored user profile, read again on each print.
                status += justifyLine("Comp Code", new AppDataStore(context).getUser().compCode, 32);

                if (item.cardNumber != null) status += justifyLine("Card Number", item.cardNumber, 32);
                if (item.cardType != null) status += justifyLine("Card Type", item.cardType, 32);
                if (item.mobileNo != null) status += justifyLine("Mobile No", item.mobileNo, 32);

                status += justifyLine("MID", item.merchantId, 32);
                status += justifyLine("TID", item.terminalId, 32);
                status += justifyLine("Batch No", item.batchNumber, 32);
                status += justifyLine("Invoice No", item.invoiceNumber, 32);
                if (item.applIdentifier != null) status += justifyLine("Appl Identifier", item.applIdentifier, 32);
                if (item.applName != null) status += justifyLine("Appl Name", item.applName, 32);
                status += justifyLine("Auth Code", item.authCode, 32);
                status += justifyLine("RRN", item.retrievalReferenceNumber, 32);
                status += justifyLine("Status", item.status, 32);

                StatusFlags stTxtLine = new StatusFlags();
                stTxtLine.key = status;
                stTxtLine.value = 1;
                stTxtLine.flagA = 6;
                stTxtLine.flagB = 3;

                StatusFlags txtLine = new StatusFlags();
                // The amount gets an "Rs." prefix on the printed receipt but not on screen.
                txtLine.key = justifyLine("Amount", "Rs." + item.amount, 32);
                txtLine.value = 1;
                txtLine.flagA = 6;
                txtLine.flagB = 3;

                // Print order: name, date/time, rule, type, rule, details, rule, amount, rule. The
                // one separator object is added four times.
                receiptArray.add(bName);
                receiptArray.add(dateTime);
                receiptArray.add(line);
                receiptArray.add(title);
                receiptArray.add(line);
                receiptArray.add(stTxtLine);
                receiptArray.add(line);
                receiptArray.add(txtLine);
                receiptArray.add(line);

                Log.e(TAG, "printReceipt: Init");

                // The printer helper is created on first use and then shared through its static
                // field.
                if (PrinterHelper.instance == null)
                    PrinterHelper.instance = new PrinterHelper();

                PrinterHelper.instance.connectToPrinter(context, receiptArray);
            }
        });

        if (transaction != null) {
            CardReceipt item = transaction;

            tvTitle.setText("Trn ID : " + item.transactionId);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(item.status);
            // Date and time are trimmed for display, while the printed lines use them untrimmed.
            tvDate.setText(item.date.trim());
            tvTime.setText(item.time.trim());
            tvMid.setText(item.merchantId);
            tvTid.setText(item.terminalId);
            tvBatchNo.setText(item.batchNumber);
            tvInvoiceNo.setText(item.invoiceNumber);
            tvTranType.setText(item.transactionType);
            tvAmount.setText(item.amount);

            rvBillDetails.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvBillDetails.setLayoutManager(manager);
            rvBillDetails.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            UserProfile profile = new AppDataStore(context).getUser();
            ArrayList<LoginInfo> list = new ArrayList<>();

            // LoginInfo is reused as a label/value row: username holds the label and password the
            // value.
            LoginInfo bName = new LoginInfo();
            bName.username = "Business Name";
            bName.password = item.businessName;

            list.add(bName);

            LoginInfo cCode = new LoginInfo();
            cCode.username = "Comp Code";
            cCode.password = profile.compCode;

            list.add(cCode);

            // Each optional row below is added only when its field is non-null, so the list holds
            // two to seven rows.
            if (item.cardNumber != null) {
                LoginInfo cardNumber = new LoginInfo();
                cardNumber.username = "Card Number";
                cardNumber.password = item.cardNumber;

                list.add(cardNumber);
            }

            if (item.cardType != null) {
                LoginInfo cardType = new LoginInfo();
                cardType.username = "Card Type";
                cardType.password = item.cardType;

                list.add(cardType);
            }

            if (item.mobileNo != null) {
                LoginInfo mobileNumber = new LoginInfo();
                mobileNumber.username = "Mobile No.";
                mobileNumber.password = item.mobileNo;

                list.add(mobileNumber);
            }

            if (item.applIdentifier != null) {
                LoginInfo applId = new LoginInfo();
                applId.username = "Appl Identifier";
                applId.password = item.applIdentifier;

                list.add(applId);
            }

            if (item.applName != null) {
                LoginInfo applName = new LoginInfo();
                applName.username = "Appl Name";
                applName.password = item.applName;

                list.add(applName);
            }

            billAdapter = new ReceiptDetailsAdapter(context, list);
            rvBillDetails.setAdapter(billAdapter);

            String tStatus = "";
            // The code is converted with Integer.parseInt, so it must be numeric. Codes 5 and 8
            // both map to Reversed, and any code outside 1 to 8 leaves the status text empty.
            if (item.statusCode != null && !item.statusCode.isEmpty()) {
                switch (Integer.parseInt(item.statusCode)) {
                    case 1:
                        tStatus = "In Process";
                        break;
                    case 2:
                        tStatus = "Approved";
                        break;
                    case 3:
                        tStatus = "Declined";
                        break;
                    case 4:
                        tStatus = "Settled";
                        break;
                    case 5:
                    case 8:
                        tStatus = "Reversed";
                        break;
                    case 6:
                        tStatus = "Settlement Failed";
                        break;
                    case 7:
                        tStatus = "Successful";
                        break;
                }

                // The status view is set only when a code is present; otherwise it keeps its
                // layout text.
                tvTranStatus.setText(tStatus);
            }

            tvStatus.setText(item.statusDescription);
            tvAuthCode.setText("AUTHCODE : " + item.authCode);
            tvRrnNo.setText("RRN : " + item.retrievalReferenceNumber);
        }
        return view;
    }

    /**
     * Pads both sides so the text sits centered in WIDTH columns and ends with a newline. For
     * example, "ABC" at 32 gives 29 spaces, 14 on the left and 15 on the right. Text of WIDTH
     * characters or more is returned unpadded.
     */
    public final String centerText(String inputString, int WIDTH) {
        int len = inputString.length();

        if (len >= WIDTH)
            return inputString + "\n";

        int padd = WIDTH - len, leftPadd = padd / 2, rightPadd = padd - leftPadd;
        StringBuffer left = new StringBuffer();
        StringBuffer right = new StringBuffer();
        for (int i = 1; i <= leftPadd; i++) left.append(" ");
        for (int i = 1; i <= rightPadd; i++) right.append(" ");
        return left + inputString + right + "\n";
    }

    /**
     * Puts txt1 at the left and txt2 at the right, filling the gap with spaces. For example, "MID"
     * (3) and "12345" (5) at 32 leave 24 spaces. When fewer than 2 spaces would remain, for
     * example "Appl Identifier" (15) with a 16-character value, the two texts go on separate
     * lines.
     */
    public final String justifyLine(String txt1, String txt2, int WIDTH) {
        int s1 = txt1.length(), s2 = txt2.length();
        int free = WIDTH - (s1 + s2);

        if (free < 2)
            return txt1 + "\n" + txt2 + "\n";

        StringBuffer hFill = new StringBuffer();
        for (int i = 1; i <= free; i++) hFill.append(" ");
        return txt1 + hFill + txt2 + "\n";
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dialog's own dismissal handling runs first.
        super.onDismiss(dialog);

        // Logged after the base dismissal has run.
        Log.e(TAG, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so setting MATCH_PARENT here replaces the
        // default wrap-content size.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // The slide animation is applied to the window each time the dialog starts.
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
