/*
 * Shows a full-screen receipt for one AEPS mini statement transaction, which is passed in as a
 * Parcelable argument. From the same receipt the user can share it as a PNG image or print it.
 * onCreateView fills the header views and two lists: bill details built from the transaction
 * fields, and statement rows that parseStatement reads from the transaction's JSON. Sharing draws
 * the scroll view into a bitmap and sends it through a FileProvider URI. Printing builds an
 * ordered list of RequestData sections from padded 32-column text and hands it to PrinterManager.
 * An optional Marker callback is notified whenever the dialog is dismissed.
 */
package app.aeps.ui;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.adapter.MiniStatementAdapter;
import app.aeps.adapter.ReceiptDetailsAdapter;
import app.aeps.api.Marker;
import app.aeps.api.PreferenceStore;
import app.aeps.api.PrinterManager;
import app.aeps.api.RequestData;
import app.model.KeyValue;
import app.model.Profile;
import app.model.ReportItem;
import app.model.Transaction;

/**
 * @description This Dialog Fragment shows the mini statement receipt of a transaction and lets it be shared or printed.
 */
public class MiniStatementReceiptDialog extends DialogFragment {

    public MiniStatementAdapter statementAdapter;
    /**
     * Set to the host activity in onCreate and then used for the adapters, the cache directory,
     * the FileProvider and the printer.
     */
    public Context context;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton printButton;
    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public TextView subtitleView;

    public RecyclerView billDetailsList;
    public RecyclerView miniStatementList;
    public NestedScrollView billScrollView;
    /**
     * Set from the "Transaction" argument in onCreateView. When the argument is absent it stays
     * null and no receipt content is filled in.
     */
    public Transaction transaction;
    public ReceiptDetailsAdapter detailAdapter;
    public String tag = ReceiptFragment.class.getSimpleName();
    /**
     * Optional. It is null when the dialog is created with the no-argument constructor, which is
     * also the one the framework uses when it recreates a fragment.
     */
    public Marker callback;

    public MiniStatementReceiptDialog() {
    }

    public MiniStatementReceiptDialog(Marker callback) {
        this.callback = callback;
    }

    /**
     * Returning a String with left side with given text in center
     *
     * @param lineStr   String
     * @param maxLength int
     * @return String
     */
    public final String padCenter(String lineStr, int maxLength) {
        // Left padding is half the shortfall rounded down, and the extra space on an odd shortfall
        // goes to the right. For "AEPS" in 32 columns the shortfall is 28, giving 14 spaces on
        // each side. A 5-character string gets 13 on the left and 14 on the right.
        String returnStr = lineStr;
        int strLen = lineStr.length();
        if (strLen < maxLength) {
            // Append / 2 is integer division, done before the result is widened to double.
            int Append = maxLength - strLen;
            double L_Side_Len = Append / 2;
            double R_Side_Len = Append - L_Side_Len;
            StringBuffer L_SideStr = new StringBuffer();
            StringBuffer R_SideStr = new StringBuffer();

            for (int i = 1; i <= L_Side_Len; i++) {
                L_SideStr.append(" ");
            }
            for (int i = 1; i <= R_Side_Len; i++) {
                R_SideStr.append(" ");
            }
            returnStr = L_SideStr + lineStr + R_SideStr + "\n";
        } else {
            // A string at or beyond maxLength is returned whole with a newline, not truncated.
            returnStr = lineStr + "\n";
        }
        return returnStr;
    }

    /**
     * Returning a String with left side and right side with given padding and maxLength
     *
     * @param leftSide  String
     * @param rightSide String
     * @param maxLen    int
     * @return String
     */
    public final String padLine(String leftSide, String rightSide, int maxLen) {
        // Fills the gap between the two sides with spaces so the line is exactly maxLen wide. For
        // example, "Bank Name" (9) and "SBI" (3) in 32 columns get 20 spaces.
        String returnStr = "";
        int leftSideLen = leftSide.length();
        int rightSideLen = rightSide.length();
        // When fewer than 2 columns would separate the sides, each side goes on its own line
        // instead.
        int appendLen = maxLen - (leftSideLen + rightSideLen);
        if (appendLen >= 2) {
            StringBuffer sbAppend = new StringBuffer();
            for (int i = 1; i <= appendLen; i++) {
                sbAppend.append(" ");
            }
            returnStr = leftSide + sbAppend.toString() + rightSide + "\n";
        } else {
            // Neither side is truncated here, so a side longer than maxLen still overflows its
            // line.
            returnStr = leftSide + "\n" + rightSide + "\n";
        }
        return returnStr;
    }

    /**
     * Returning an ArrayList of ReportItem with mini statement details
     *
     * @param transaction Transaction
     * @return ArrayList
     */
    public final ArrayList<ReportItem> parseStatement(Transaction transaction) {
        ArrayList<ReportItem> data = new ArrayList<>();
        String transData = transaction.miniStatementStructureModel;
        ArrayList<ReportItem> reportItems = new ArrayList<>();
        // A null miniStatementStructureModel, or an entry that fails to parse, gives an empty or partly filled
        // list rather than an exception. Entries parsed before the failure are kept.
        if (transData != null) {
            try {
                // Expects a JSON array of objects. Each object becomes one ReportItem, mapping
                // date to title, txn_type to footer, amount to value and narration to subtitle.
                // Keys that are missing leave that field unset.
                JSONArray transactions = new JSONArray(transData);
                for (int i = 0; i < transactions.length(); i++) {
                    ReportItem reportItem = new ReportItem();
                    JSONObject jsonObject = transactions.getJSONObject(i);
                    if (jsonObject.has("date"))
                        reportItem.title = jsonObject.getString("date");
                    if (jsonObject.has("txn_type"))
                        reportItem.footer = jsonObject.getString("txn_type");
                    if (jsonObject.has("amount"))
                        reportItem.value = jsonObject.getString("amount");
                    if (jsonObject.has("narration"))
                        reportItem.subtitle = jsonObject.getString("narration");
                    reportItems.add(reportItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return reportItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken here, before onCreateView, so the click handlers and adapters can
        // use it.
        context = getActivity();
        // Full-screen transparent dialog theme; onStart also stretches the window to match the
        // parent.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mini_statement_receipt, container, false);

        Bundle mArgs = getArguments();
        if (mArgs != null) {
            if (mArgs.containsKey("Transaction")) {
                transaction = mArgs.getParcelable("Transaction");
            }
        }

        ConstraintLayout rootLayout = rootView.findViewById(R.id.rootReceipt);
        shareButton = rootView.findViewById(R.id.fabShareReceipt);
        closeButton = rootView.findViewById(R.id.fabCloseReceipt);
        printButton = rootView.findViewById(R.id.fabPrintReceipt);
        titleView = rootView.findViewById(R.id.tvTitle);
        subtitleView = rootView.findViewById(R.id.tvSubtitle);
        dateView = rootView.findViewById(R.id.tvDate);
        timeView = rootView.findViewById(R.id.tvTime);

        //Bill Details
        billDetailsList = rootView.findViewById(R.id.rvBillDetails);

        //Mini Statement
        miniStatementList = rootView.findViewById(R.id.rvMiniStatement);
        // The scroll view's first child holds the whole receipt, and it is what the share button
        // renders into an image.
        billScrollView = rootView.findViewById(R.id.nsvBillDetails);
        LinearLayout receiptLayout = rootView.findViewById(R.id.llReceipt);

        //Disable Scrolling in RecyclerViews
        billDetailsList.setNestedScrollingEnabled(false);
        // With nested scrolling off, the lists scroll as part of the outer NestedScrollView, so
        // the receipt scrolls as one page.
        miniStatementList.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Measures with EXACTLY specs taken from the child's current size, so the captured
                // image has the receipt's full laid-out height, not just the visible part.
                final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(billScrollView.getChildAt(0).getWidth(), View.MeasureSpec.EXACTLY);
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(billScrollView.getChildAt(0).getHeight(), View.MeasureSpec.EXACTLY);
                Log.e("Bitmap", "createBitmapFromView: " + billScrollView.getChildAt(0).getWidth() + " x " + billScrollView.getChildAt(0).getHeight());
                // The view is only re-measured if the child has already been laid out with a
                // non-zero size. Otherwise the previous measurement is used.
                if (billScrollView.getChildAt(0).getWidth() > 0 && billScrollView.getChildAt(0).getHeight() > 0) {
                    billScrollView.measure(widthMeasureSpec, heightMeasureSpec);
                }
                // Lays the scroll view out at the origin so the draw below starts at the top of
                // the receipt.
                billScrollView.layout(0, 0, billScrollView.getMeasuredWidth(),
                        billScrollView.getMeasuredHeight());
                final Bitmap bitmap = Bitmap.createBitmap(billScrollView.getMeasuredWidth(),
                        billScrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Log.e("Bitmap", "createBitmapFromView: " + billScrollView.getMeasuredWidth() + " x " + billScrollView.getMeasuredHeight());
                final Canvas canvas = new Canvas(bitmap);
                final Drawable backgroundDrawable = billScrollView.getBackground();
                if (backgroundDrawable != null) {
                    // The background is drawn first so the receipt content is painted over it.
                    backgroundDrawable.draw(canvas);
                }
                billScrollView.draw(canvas);

                try {
                    // The same file name is used every time, so each share overwrites the previous
                    // image in the external cache.
                    File cachePath = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fos = new FileOutputStream(cachePath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    cachePath.setReadable(true, false);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared by the app, or getUriForFile throws and the share is
                    // skipped inside the catch.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cachePath));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share image via"));
                } catch (Exception e) {
                    // A failure while writing or sharing is only logged, and the user sees
                    // nothing.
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
                Transaction tempTxn = transaction;
                PreferenceStore preferenceStore = new PreferenceStore(context);
                Profile pData = PreferenceStore.getUserData();
                ArrayList<RequestData> requestDataArrayList = new ArrayList<>();
                // A profile with no business name falls back to the app name as the printed
                // heading.
                String merchantName = pData.businessName;
                if (merchantName == null) {
                    merchantName = getContext().getString(R.string.app_name);
                }
                RequestData rTitleSection = new RequestData();
                // Every printed line is laid out for 32 columns.
                rTitleSection.title = padCenter(merchantName, 32);
                rTitleSection.count = 1;
                rTitleSection.kind = 8;
                rTitleSection.flags = 3;

                RequestData rSubTitleSection = new RequestData();
                rSubTitleSection.title = padCenter("AEPS", 32);
                rSubTitleSection.count = 1;
                rSubTitleSection.kind = 6;
                rSubTitleSection.flags = 3;

                RequestData rTopSeparator = new RequestData();
                // This single separator instance is added to the list four times, between sections
                // and at the end.
                rTopSeparator.title = "------------------------------\n";
                rTopSeparator.count = 1;
                rTopSeparator.kind = 6;
                rTopSeparator.flags = 3;

                String tData = "";
                String bankName = tempTxn.bankName != null ? tempTxn.bankName : "";
                String mobileNo = tempTxn.mobile != null ? tempTxn.mobile : "";
                String aadhaarNo = tempTxn.aadharNumber != null ? tempTxn.aadharNumber : "";
                String cBalance = tempTxn.currentBalance != null ? tempTxn.currentBalance : "";
                // padLine throws on a null value, so a missing transaction field is printed as an
                // empty value.
                tData += padLine("Bank Name", bankName, 32);
                tData += padLine("Mobile No", mobileNo, 32);
                tData += padLine("Aadhaar Number", aadhaarNo, 32);
                tData += padLine("Current Balance", cBalance, 32);

                RequestData rHeader = new RequestData();
                rHeader.title = tData;
                rHeader.count = 1;
                rHeader.kind = 6;
                rHeader.flags = 3;

                // Print order: heading, optional date and time line, separator, "AEPS", separator,
                // account details, separator, statement rows, separator.
                requestDataArrayList.add(rTitleSection);
                String transDate = tempTxn.insertedOn;
                if (transDate != null) {
                    RequestData rDateSection = new RequestData();
                    // The first space-separated token of insertedOn goes on the left and the
                    // second on the right. For example, "A B" prints A and B at opposite ends of a
                    // 32-column line.
                    rDateSection.title = padLine(transDate.trim().split(" ")[0], transDate.trim().split(" ")[1], 32);
                    rDateSection.count = 1;
                    rDateSection.kind = 6;
                    rDateSection.flags = 3;
                    requestDataArrayList.add(rDateSection);
                }
                requestDataArrayList.add(rTopSeparator);
                requestDataArrayList.add(rSubTitleSection);
                requestDataArrayList.add(rTopSeparator);
                requestDataArrayList.add(rHeader);
                requestDataArrayList.add(rTopSeparator);
                String minStatement = "";
                ArrayList<ReportItem> miniStatement = parseStatement(tempTxn);
                for (int i = 0; i < miniStatement.size(); i++) {
                    // Each statement entry prints as two lines: its date alone, then the narration
                    // on the left and "amount txn_type" on the right. For example, "ATM" with
                    // "500.00 Dr" gets 20 spaces between the two.
                    minStatement += miniStatement.get(i).title + "\n";
                    minStatement += padLine(miniStatement.get(i).subtitle, miniStatement.get(i).value + " " + miniStatement.get(i).footer, 32);
                }
                RequestData rMiniStmnt = new RequestData();
                rMiniStmnt.title = minStatement;
                rMiniStmnt.count = 1;
                rMiniStmnt.kind = 6;
                rMiniStmnt.flags = 3;

                requestDataArrayList.add(rMiniStmnt);
                requestDataArrayList.add(rTopSeparator);
                Log.e(tag, "printReceipt: Init");
                // The list of sections is handed to the shared PrinterManager instance, which does
                // the connecting and printing.
                PrinterManager printerManager = PrinterManager.getInstance();
                printerManager.connectAndPrint(context, requestDataArrayList);
            }
        });

        if (transaction != null) {
            // The subtitle view is only made visible when a transaction is present.
            titleView.setText("Trn ID : " + transaction.transactionId);
            subtitleView.setVisibility(View.VISIBLE);

            String transDate = transaction.insertedOn;
            if (transDate != null) {
                // Same rule as for printing: a non-null insertedOn without a space throws here while
                // the view is being built.
                dateView.setText(transDate.trim().split(" ")[0]);
                timeView.setText(transDate.trim().split(" ")[1]);
            } else {
                dateView.setText("");
                timeView.setText("");
            }

            billDetailsList.setHasFixedSize(true);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            billDetailsList.setLayoutManager(horizontalLayoutManager);
            billDetailsList.setItemAnimator(new DefaultItemAnimator());
            ArrayList<KeyValue> billDetails = new ArrayList<>();
            // Only fields that are non-null become detail rows, so the list can have from zero to
            // four entries.
            if (transaction.bankName != null) {
                KeyValue bankItem = new KeyValue();
                bankItem.key = "Bank";
                bankItem.value = transaction.bankName;
                billDetails.add(bankItem);
            }
            if (transaction.mobile != null) {
                KeyValue mobileItem = new KeyValue();
                mobileItem.key = "Mobile Number";
                mobileItem.value = transaction.mobile;
                billDetails.add(mobileItem);
            }
            if (transaction.aadharNumber != null) {
                KeyValue aadhaarItem = new KeyValue();
                aadhaarItem.key = "Aadhaar Number";
                aadhaarItem.value = transaction.aadharNumber;
                billDetails.add(aadhaarItem);
            }
            if (transaction.balanceAmount != null) {
                KeyValue balanceItem = new KeyValue();
                balanceItem.key = "Current Balance";
                balanceItem.value = transaction.currentBalance;
                billDetails.add(balanceItem);
            }
            detailAdapter = new ReceiptDetailsAdapter(context, billDetails);
            billDetailsList.setAdapter(detailAdapter);

            miniStatementList.setHasFixedSize(true);
            LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            miniStatementList.setLayoutManager(horizontalLayoutManager2);
            miniStatementList.setItemAnimator(new DefaultItemAnimator());
            // Uses the same parsing as printing, so the screen and the printout show the same
            // statement rows.
            statementAdapter = new MiniStatementAdapter(context, parseStatement(transaction));
            miniStatementList.setAdapter(statementAdapter);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs on every dismiss.
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss: MiniStmnt");
        // Fires on any dismissal, whether from the close button, back navigation or an outside
        // touch.
        if (callback != null) {
            Log.e(tag, "onDismiss: Callback");
            callback.doAction();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not being shown as a dialog, and then the
        // window setup is skipped.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
