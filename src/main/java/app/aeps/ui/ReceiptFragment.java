/*
 * Full-screen dialog that shows one transaction as a receipt and lets the user share, print or
 * close it. onCreateView reads the Transaction from the arguments, fills the header views and
 * gives the rows from GetDetailList to the list adapter. Sharing renders the scrolled receipt
 * content to a PNG with createBitmapFromView and sends it through a FileProvider URI. Printing
 * formats 32-column text with centerLine and justifyLine into RequestData blocks that are handed
 * to PrinterManager. Closing dismisses the dialog and restarts the dashboard as a fresh task.
 */
package app.aeps.ui;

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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.aeps.adapter.ReceiptDetailsAdapter;
import app.aeps.api.PreferenceStore;
import app.aeps.api.PrinterManager;
import app.aeps.api.RequestData;
import app.model.KeyValue;
import app.model.Profile;
import app.model.Transaction;

public class ReceiptFragment extends DialogFragment {

    /**
     * Set in onCreate and used as the Context for the cache file, the list layout, the adapter and
     * printing, so it is null until onCreate runs.
     */
    public Context activity;
    /**
     * Read from the "Transaction" argument; it stays null when that argument is absent, and the
     * header and list then keep whatever the layout defines.
     */
    public Transaction transaction;
    public ReceiptDetailsAdapter detailAdapter;
    public String logTag = ReceiptFragment.class.getSimpleName();

    public TextView subtitleView;
    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public TextView amountView;
    public RecyclerView billDetailsList;
    public NestedScrollView billScrollView;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton printButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The style is set here because it must be applied before the dialog is created; it makes
        // the dialog full-screen and transparent.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_receipt_layout, container, false);

        Bundle bundle = this.getArguments();

        if (bundle != null && bundle.containsKey("Transaction")) {
            transaction = bundle.getParcelable("Transaction");
        }

        ConstraintLayout rootView = view.findViewById(R.id.rootReceipt);
        shareButton = view.findViewById(R.id.fabShareReceipt);
        closeButton = view.findViewById(R.id.fabCloseReceipt);
        printButton = view.findViewById(R.id.fabPrintReceipt);

        titleView = view.findViewById(R.id.tvTitle);
        subtitleView = view.findViewById(R.id.tvSubtitle);
        dateView = view.findViewById(R.id.tvDate);
        timeView = view.findViewById(R.id.tvTime);
        amountView = view.findViewById(R.id.tvAmount);

        billDetailsList = view.findViewById(R.id.rvBillDetails);
        billScrollView = view.findViewById(R.id.nsvBillDetails);
        LinearLayout llReceiptRoot = view.findViewById(R.id.llReceipt);

        // With its own nested scrolling off, the list scrolls as part of the NestedScrollView, so
        // the receipt moves as one page and is captured whole by the share button.
        billDetailsList.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture is taken from the scroll view, so the PNG holds the full receipt
                // content rather than only the part on screen.
                Bitmap bitMap = createBitmapFromView(billScrollView);

                try {
                    // The same cache file name is used each time, so every share overwrites the
                    // previous image.
                    File file = new File(activity.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fOut = new FileOutputStream(file);

                    bitMap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    fOut.flush();
                    fOut.close();

                    file.setReadable(true, false);

                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The authority is the package name plus ".provider", which has to match a
                    // FileProvider declared for this app for the URI to be created.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);

                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.setType("image/png");

                    startActivity(Intent.createChooser(intent, "Share image via"));
                    // The dialog is dismissed only after the chooser starts; if any step above
                    // throws, the stack trace is printed and the receipt stays open.
                    dismiss();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent;
                try {
                    // The dashboard is looked up by class name at run time, and NEW_TASK with
                    // CLEAR_TASK removes every activity in the task so the dashboard becomes its
                    // only screen; if the class is not found, the dialog is just dismissed.
                    intent = new Intent(getActivity(), Class.forName("in.agent.avnspay.app.activity.DashboardScreen"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printReceipt(transaction);
            }
        });

        if (transaction != null) {
            titleView.setText("Trn ID : " + transaction.transactionId);
            subtitleView.setVisibility(View.VISIBLE);

            if(transaction.insertedOn != null) {
                // The date is the text before the first space of the trimmed insertedOn and the
                // time is the token after it, so a value like "D T" shows D and T.
                dateView.setText(transaction.insertedOn.trim().split(" ")[0]);
                timeView.setText(transaction.insertedOn.trim().split(" ")[1]);
            }
            else {
                dateView.setText("");
                timeView.setText("");
            }
            amountView.setText(transaction.amount);

            billDetailsList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            billDetailsList.setLayoutManager(layoutManager);
            billDetailsList.setItemAnimator(new DefaultItemAnimator());
            detailAdapter = new ReceiptDetailsAdapter(activity, GetDetailList(transaction));
            billDetailsList.setAdapter(detailAdapter);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Log.e(logTag,"onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        // The window size is set in onStart, after super.onStart, when the dialog's window exists;
        // MATCH_PARENT in both directions fills the screen. getDialog returns null when the
        // fragment is not shown as a dialog, and nothing is changed then.
        if (dialog != null) {
            int width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            int height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    /**
     * Builds the list rows in a fixed order (Bank, Mobile Number, Bank RRN, Aadhaar Number,
     * Current Balance) and adds a row only when its field is non-null, so a transaction with all
     * five null yields an empty list.
     */
    private ArrayList<KeyValue> GetDetailList(Transaction transaction){
        ArrayList<KeyValue> kvList = new ArrayList<>();

        if (transaction.bankName != null) {
            KeyValue kv = new KeyValue();
            kv.key = "Bank";
            kv.value = transaction.bankName;

            kvList.add(kv);
        }

        if (transaction.mobile != null) {
            KeyValue kv = new KeyValue();
            kv.key = "Mobile Number";
            kv.value = transaction.mobile;

            kvList.add(kv);
        }

        if (transaction.bankRrn != null) {
            KeyValue kv = new KeyValue();
            kv.key = "Bank RRN";
            kv.value = transaction.bankRrn;

            kvList.add(kv);
        }

        if (transaction.aadharNumber != null) {
            KeyValue kv = new KeyValue();
            kv.key = "Aadhaar Number";
            kv.value = transaction.aadharNumber;

            kvList.add(kv);
        }

        if (transaction.currentBalance != null) {
            KeyValue kv = new KeyValue();
            kv.key = "Current Balance";
            kv.value = transaction.currentBalance;

            kvList.add(kv);
        }

        return kvList;
    }

    /**
     * Pads line with spaces on both sides up to length and appends a newline, with any odd space
     * going to the right. For example, "AEPS" at 32 gets 14 spaces on each side, and a 5-character
     * line gets 13 on the left and 14 on the right. A line already at or beyond length is returned
     * unchanged apart from the newline.
     */
    public final String centerLine(String line,int length) {
        String forLine = line;
        String newLine="";

        int forLineLength=forLine.length();
        if(forLineLength < length) {
            int toAdd=length-forLineLength;
            int lToAdd=toAdd/2;
            int rToAdd=toAdd-lToAdd;
            StringBuffer lsb=new StringBuffer();
            StringBuffer rsb=new StringBuffer();
            for(int i=1;i<=lToAdd;i++)lsb.append(" ");
            for(int i=1;i<=rToAdd;i++)rsb.append(" ");
            forLine=lsb+forLine+rsb;
            forLine+="\n";
            newLine+=forLine;
        } else {
            forLine+="\n";
            newLine+=forLine;
        }
        return newLine;
    }

    /**
     * Puts xStr at the left and yStr at the right of a line that is length characters wide, with
     * spaces between them; a null yStr counts as empty. "Txn ID" (6 characters) with a
     * 10-character value leaves 16 spaces, giving exactly 32 characters plus a newline. When fewer
     * than 2 spaces would fit, the label and the value each go on their own line.
     */
    public final String justifyLine(String xStr, String yStr, int length) {
        if (yStr == null) yStr = "";
        int xLen=xStr.length();
        int yLen=yStr.length();
        int toAdd = length-(xLen+yLen);

        if(toAdd>=2) {
            StringBuffer x=new StringBuffer();
            for(int i=1;i<=toAdd;i++)
                x.append(" ");
            xStr+=x;
            xStr+=yStr;
            xStr+="\n";
        }
        else{
            xStr+="\n";
            xStr+=yStr;
            xStr+="\n";
        }

        return xStr;
    }

    /**
     * Sends the receipt to PrinterManager as RequestData blocks in print order: company title,
     * then date and time if known, then the header, body and amount blocks, each preceded by the
     * divider, with a last divider after the amount.
     */
    private void printReceipt(Transaction rcptTran){
        PreferenceStore psObj = new PreferenceStore(activity);
        Profile pUser = PreferenceStore.getUserData();

        ArrayList<RequestData> toPrint = new ArrayList<>();

        String partnerName = pUser.companyName;

        // The company name from the stored profile heads the receipt, and the app name is used
        // when it is null.
        if (partnerName == null)
            partnerName = getContext().getString(R.string.app_name);

        // Title
        RequestData rqmsg = new RequestData();
        rqmsg.title = centerLine(partnerName,32);
        rqmsg.count = 1;
        // Only the title block uses kind 8; every other block uses kind 6, and all of them use
        // count 1 and flags 3.
        rqmsg.kind = 8;
        rqmsg.flags = 3;

        // Receipt Header
        RequestData rqheader = new RequestData();
        rqheader.title = centerLine("AEPS",32);
        rqheader.count = 1;
        rqheader.kind = 6;
        rqheader.flags = 3;

        // Receipt Line
        RequestData rqline = new RequestData();
        rqline.title = "------------------------------\n";
        rqline.count = 1;
        rqline.kind = 6;
        rqline.flags = 3;

        // Receipt Body
        String receiptBody = "";

        // justifyLine prints a null field here as a blank value.
        receiptBody += justifyLine("Txn ID",rcptTran.transactionId,32);
        receiptBody += justifyLine("Bank Name",rcptTran.bankName,32);
        receiptBody += justifyLine("Mobile No",rcptTran.mobile,32);
        receiptBody += justifyLine("RRN",rcptTran.bankRrn,32);
        receiptBody += justifyLine("Aadhaar Number",rcptTran.aadharNumber,32);
        receiptBody += justifyLine("Current Balance",rcptTran.currentBalance,32);

        RequestData rqbody = new RequestData();
        rqbody.title = receiptBody;
        rqbody.count = 1;
        rqbody.kind = 6;
        rqbody.flags = 3;

        // Receipt Amount
        String receiptAmt = "";

        // The amount is prefixed with "Rs." before it is justified, so the prefix counts toward
        // the 32 columns.
        receiptAmt += justifyLine("Amount","Rs."+rcptTran.amount,32);

        RequestData rqamt = new RequestData();
        rqamt.title = receiptAmt;
        rqamt.count = 1;
        rqamt.kind = 6;
        rqamt.flags = 3;

        toPrint.add(rqmsg);

        if (rcptTran.insertedOn != null) {
            // Receipt Date-Time
            String receiptDATETIME = "";
            String dateTime = rcptTran.insertedOn;
            // Date and time are split from insertedOn in the same way as on screen and printed on
            // one line, with the date on the left and the time on the right.
            receiptDATETIME = justifyLine(dateTime.trim().split(" ")[0], dateTime.trim().split(" ")[1], 32);

            RequestData rqdate = new RequestData();
            rqdate.title = receiptDATETIME;
            rqdate.count = 1;
            rqdate.kind = 6;
            rqdate.flags = 3;

            toPrint.add(rqdate);
        }

        // Transaction Type
        toPrint.add(rqline);
        toPrint.add(rqheader);

        // Receipt Body
        toPrint.add(rqline);
        toPrint.add(rqbody);

        // Receipt Amount
        toPrint.add(rqline);
        toPrint.add(rqamt);

        toPrint.add(rqline);

        Log.e(logTag,"printReceipt: Init");
        PrinterManager pm = PrinterManager.getInstance();
        pm.connectAndPrint(activity, toPrint);
    }

    /**
     * Renders a view group's first child at full size into a new ARGB bitmap; the group must have
     * at least one child.
     */
    public static Bitmap createBitmapFromView(ViewGroup sourceView) {
        int bmWidth = sourceView.getChildAt(0).getWidth();
        int bmHeight = sourceView.getChildAt(0).getHeight();

        Log.e("Bitmap", "createBitmapFromView: " + bmWidth + " x " + bmHeight);

        // The group is measured exactly to its child's current width and height, which for a
        // scroll view is the whole content rather than the visible window. When either value is
        // zero, the measure step is skipped and the earlier measured size is used.
        if(bmWidth > 0 && bmHeight > 0){
            sourceView.measure(View.MeasureSpec.makeMeasureSpec(bmWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bmHeight,View.MeasureSpec.EXACTLY));
        }

        sourceView.layout(0, 0, sourceView.getMeasuredWidth(), sourceView.getMeasuredHeight());

        Bitmap bitMap = Bitmap.createBitmap(sourceView.getMeasuredWidth(), sourceView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Log.e("Bitmap", "createBitmapFromView: " + sourceView.getMeasuredWidth() + " x " + sourceView.getMeasuredHeight());

        Canvas canvas = new Canvas(bitMap);

        Drawable drawable = sourceView.getBackground();

        // The background, if there is one, is drawn onto the canvas first, and the view is drawn
        // over it.
        if(drawable != null){
            drawable.draw(canvas);
        }
        sourceView.draw(canvas);

        return bitMap;
    }
}
