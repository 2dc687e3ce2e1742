/*
 * Shows a full-screen receipt for a money transfer and offers share, close, print and send-more
 * actions. onCreateView reads the transaction and options from the arguments, finds the views,
 * wires the buttons and starts two authorized requests whose callbacks receive this fragment.
 * bindReceipt then fills the header, the total and the detail rows from a transaction item and the
 * items list. Sharing draws the scrollable receipt into a PNG and hands it to a chooser, while
 * onAttach casts the host activity to SendMoreListener so it can receive the send-more choice.
 */
package app.dmt.ui;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util2.AppUtils;

import app.dmt.adapter.ReceiptDetailsAdapter;
import app.dmt.adapter.ReceiptTransactionAdapter;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.KeyValuePair;
import app.model2.PersonName;
import app.model2.TransactionItem;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReceiptDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Transaction items that bindReceipt sums into total and checks for success; starts empty.
     */
    public ArrayList<TransactionItem> items;
    public SendMoreListener listener;
    public ReceiptDetailsAdapter billAdapter;
    public double amount;
    /**
     * Running sum that bindReceipt adds to; the constructor sets it to 0.0.
     */
    public double total;
    public FloatingActionButton closeButton;
    public FloatingActionButton printButton;
    public FloatingActionButton shareButton;
    /**
     * The host activity, captured in onCreate and used for the requests, the layout manager and
     * the shared file.
     */
    public Context context;
    public LinearLayout printLayout;
    public LinearLayout sendMoreLayout;
    public NestedScrollView detailsScrollView;
    public PersonName transferType;
    /**
     * beneficiaryId and nextChannel come from the arguments, stay null when absent, and are both
     * passed to the send-more listener.
     */
    public String beneficiaryId;
    public String nextChannel;
    /**
     * Log tag, set to the simple class name.
     */
    public String tag;

    public RecyclerView billDetailsList;

    public RecyclerView transactionDetailsList;

    public ReceiptTransactionAdapter listAdapter;

    /**
     * Read from the SendMore argument; false when absent.
     */
    public boolean sendMore;

    public TextView amountView;

    public TextView dateView;

    public TextView sendMoreView;

    public TextView subtitleView;

    public TextView timeView;

    public TextView titleView;
    /**
     * Read from the Transaction argument; the requests in onCreateView read its groupId, channel
     * and senderMobile, so it has to be supplied.
     */
    public TransactionItem transaction;

    public ImageView statusIcon;

    public ReceiptDialogFragment() {
        this.tag = ReceiptDialogFragment.class.getSimpleName();
        this.items = new ArrayList<TransactionItem>();
        this.total = 0.0;
        this.sendMore = false;
    }

    /**
     * Static binder that takes the fragment; it does nothing for a null item and writes to the
     * views found in onCreateView, so that method must have run first.
     */
    public static void bindReceipt(final ReceiptDialogFragment receiptDialogFragment, final TransactionItem transactionItem) {
        if (transactionItem != null) {
            final TextView titleView = receiptDialogFragment.titleView;
            AppUtils.appendAndSetText(AppUtils.builder("Trn ID : "), transactionItem.transactionId, titleView);
            receiptDialogFragment.subtitleView.setVisibility(View.VISIBLE);
            // dateTime must hold a space between the date and the time: the first part goes to the
            // date view, the second to the time view, and with no space reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            receiptDialogFragment.dateView.setText(transactionItem.dateTime.trim().split(" ")[0]);
            receiptDialogFragment.timeView.setText(transactionItem.dateTime.trim().split(" ")[1]);
            // successCount counts items whose status id parses to 1. A non-numeric status id throws
            // NumberFormatException.
            int successCount = 0;
            for (int i = 0; i < receiptDialogFragment.items.size(); ++i) {
                // Each item's amount is added onto the existing total, so the sum starts from
                // whatever total held before, which is 0.0 on a new fragment.
                receiptDialogFragment.total += receiptDialogFragment.items.get(i).amount;
                if (Integer.parseInt(receiptDialogFragment.items.get(i).statusId) == 1) {
                    successCount++;
                }
            }
            receiptDialogFragment.amountView.setText(Double.toString(receiptDialogFragment.total));
            // successful only when every item of the transaction has status 1
            if (successCount == receiptDialogFragment.items.size()) {
                receiptDialogFragment.subtitleView.setText("Your transaction was successful");
                receiptDialogFragment.statusIcon.setImageResource(R.drawable.ic_receipt_check);
            }
            else {
                receiptDialogFragment.subtitleView.setText("Your transaction was not successful");
                receiptDialogFragment.statusIcon.setImageResource(R.drawable.ic_receipt_warning);
            }
            receiptDialogFragment.billDetailsList.setHasFixedSize(true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(receiptDialogFragment.context, RecyclerView.VERTICAL, false);
            receiptDialogFragment.billDetailsList.setLayoutManager(layoutManager);
            receiptDialogFragment.billDetailsList.setItemAnimator(new DefaultItemAnimator());
            final Context context = receiptDialogFragment.context;
            // Rows are added in a fixed order and only for non-null fields, while an empty string
            // still gives a row; a transaction with only a sender name and a bank name yields two
            // rows.
            final ArrayList<KeyValuePair> details = new ArrayList<KeyValuePair>();
            final String senderName = transactionItem.senderName;
            if (senderName != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Sender Name";
                pair.value = senderName;
                details.add(pair);
            }
            final String senderMobile = transactionItem.senderMobile;
            if (senderMobile != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Sender Mobile Number";
                pair.value = senderMobile;
                details.add(pair);
            }
            final String beneficiaryName = transactionItem.beneficiaryName;
            if (beneficiaryName != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Beneficiary Name";
                pair.value = beneficiaryName;
                details.add(pair);
            }
            final String accountNumber = transactionItem.accountNumber;
            if (accountNumber != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Account Number";
                pair.value = accountNumber;
                details.add(pair);
            }
            final String bankName = transactionItem.bankName;
            if (bankName != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Bank";
                pair.value = bankName;
                details.add(pair);
            }
            final String ifscCode = transactionItem.ifscCode;
            if (ifscCode != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "IFSC Code";
                pair.value = ifscCode;
                details.add(pair);
            }
            final String agentName = transactionItem.agentName;
            if (agentName != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Agent";
                pair.value = agentName;
                details.add(pair);
            }
            final String referenceNo = transactionItem.referenceNo;
            if (referenceNo != null) {
                final KeyValuePair pair = new KeyValuePair();
                pair.key = "Reference No.";
                pair.value = referenceNo;
                details.add(pair);
            }
            AppUtils.appendAndLog(details, AppUtils.builder("getBillDetails: "), receiptDialogFragment.tag);
            receiptDialogFragment.billAdapter = new ReceiptDetailsAdapter(context, details);
            receiptDialogFragment.billDetailsList.setAdapter(receiptDialogFragment.billAdapter);
            receiptDialogFragment.printLayout.setVisibility(View.VISIBLE);
            // Print is wired only here, with the same transaction item, so it only takes effect
            // after a receipt has been bound.
            receiptDialogFragment.printButton.setOnClickListener(new PrintReceiptListener(receiptDialogFragment, transactionItem));
        }
    }

    // centers the text within the given width, ending with a line break
    public final String padCenter(final String text, final int width) {
        // Returns the text plus a line break when it is already as wide as width or wider.
        String padded;
        final int length = text.length();
        if (length < width) {
            // Any odd leftover space goes on the right: "ab" with width=7 gives 2 spaces before and 3
            // after.
            final int padding = width - length;
            final int leftPadding = padding / 2;
            final int rightPadding = padding - leftPadding;
            final StringBuffer sb = new StringBuffer();
            final StringBuffer sb2 = new StringBuffer();
            int i = 1;
            for (int j = 1; j <= leftPadding; j++) {
                sb.append(" ");
            }
            while (i <= rightPadding) {
                sb2.append(" ");
                ++i;
            }
            padded = sb + text + sb2 + "\n";
        }
        else {
            padded = AppUtils.concat(text, "\n");
        }
        return padded;
    }

    // puts the two texts at both ends of one line, or on two lines when they do not fit
    public final String formatRow(final String left, final String right, int n) {
        final int length = left.length();
        final int length2 = right.length();
        // n becomes the number of spaces left between the texts: with n=32, "Amount" (6) and "100"
        // (3) leave 23 spaces on one line, but if the two texts total 31 characters only 1 space
        // remains and they go on two lines.
        n -= length + length2;
        final String row;
        if (n >= 2) {
            final StringBuffer sb = new StringBuffer();
            for (int i = 1; i <= n; i++) {
                sb.append(" ");
            }
            row = left + sb + right + "\n";
        }
        else {
            row = left + "\n" + right + "\n";
        }
        return row;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement SendMoreListener; otherwise the cast fails, the
            // message is logged and listener stays null.
            this.listener = (SendMoreListener)this.getActivity();
        }
        catch (ClassCastException ex) {
            final String tag = this.tag;
            final StringBuilder sb = AppUtils.builder("onAttach: ");
            sb.append(ex.getMessage());
            Log.e(tag, sb.toString());
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The activity is stored as context here, before the view and the requests need it.
        this.context = this.getActivity();
        // The style has to be set before the dialog is created, which DialogFragment does after
        // onCreate.
        this.setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle arguments) {
        final View view = layoutInflater.inflate(R.layout.fragment_dmt_receipt, viewGroup, false);
        // The Bundle parameter is replaced by the fragment arguments; each key is read only when
        // present, so absent keys keep their defaults.
        arguments = this.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Transaction")) {
                this.transaction = (TransactionItem)arguments.getParcelable("Transaction");
            }
            if (arguments.containsKey("SendMore")) {
                this.sendMore = arguments.getBoolean("SendMore");
            }
            if (arguments.containsKey("BeneficiaryID")) {
                this.beneficiaryId = arguments.getString("BeneficiaryID");
            }
            if (arguments.containsKey("NextChannel")) {
                this.nextChannel = arguments.getString("NextChannel");
            }
        }
        final ConstraintLayout rootLayout = (ConstraintLayout)view.findViewById(R.id.rootReceipt);
        this.shareButton = (FloatingActionButton)view.findViewById(R.id.fabShare);
        this.closeButton = (FloatingActionButton)view.findViewById(R.id.fabClose);
        final FloatingActionButton sendMoreButton = (FloatingActionButton)view.findViewById(R.id.fabSendMore);
        this.printButton = (FloatingActionButton)view.findViewById(R.id.fabPrint);
        this.titleView = (TextView)view.findViewById(R.id.tvTitle);
        this.subtitleView = (TextView)view.findViewById(R.id.tvSubtitle);
        this.dateView = (TextView)view.findViewById(R.id.tvDate);
        this.timeView = (TextView)view.findViewById(R.id.tvTime);
        this.amountView = (TextView)view.findViewById(R.id.tvAmount);
        this.billDetailsList = (RecyclerView)view.findViewById(R.id.rvBillDetails);
        this.transactionDetailsList = (RecyclerView)view.findViewById(R.id.rvTransactionDetails);
        this.detailsScrollView = (NestedScrollView)view.findViewById(R.id.nsvBillDetails);
        final LinearLayout receiptLayout = (LinearLayout)view.findViewById(R.id.llReceipt);
        this.sendMoreLayout = (LinearLayout)view.findViewById(R.id.llSendMore);
        this.printLayout = (LinearLayout)view.findViewById(R.id.llPrint);
        this.statusIcon = (ImageView)view.findViewById(R.id.imgStatusIcon);
        this.sendMoreView = (TextView)view.findViewById(R.id.tvSendMore);
        // Lets the bill list scroll with the surrounding NestedScrollView instead of on its own.
        this.billDetailsList.setNestedScrollingEnabled(false);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // renders the receipt into a PNG in the external cache and shares it
                final NestedScrollView scrollView = detailsScrollView;
                // Size of the scroll view's content child; when either value is 0 the view is not
                // remeasured and its current measured size is used instead.
                final int width = scrollView.getChildAt(0).getWidth();
                final int height = scrollView.getChildAt(0).getHeight();
                Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
                if (width > 0 && height > 0) {
                    // Remeasures the content at its exact size. The full content, not only the
                    // visible part, is then captured.
                    scrollView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                }
                // Laying the view out at the origin with its measured size lets draw cover the
                // whole content.
                scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
                final Bitmap bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                final StringBuilder sb = AppUtils.builder("createBitmapFromView: ");
                sb.append(scrollView.getMeasuredWidth());
                sb.append(" x ");
                sb.append(scrollView.getMeasuredHeight());
                Log.e("Bitmap", sb.toString());
                final Canvas canvas = new Canvas(bitmap);
                final Drawable background = scrollView.getBackground();
                if (background != null) {
                    background.draw(canvas);
                }
                scrollView.draw(canvas);
                try {
                    // The file name is fixed, so each share overwrites the previous image in the
                    // external cache.
                    final File file = new File(context.getExternalCacheDir(), "transreceipt.png");
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Makes the file readable by every user, not only the owner.
                    file.setReadable(true, false);
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The content URI comes from a FileProvider whose authority is the package
                    // name plus ".provider"; getUriForFile throws unless a provider is declared
                    // for that authority.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share image via"));
                    // The dialog is dismissed only once the chooser has started; on any exception
                    // the trace is printed and the dialog stays open.
                    dismiss();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Closes the receipt and also ends the host activity.
                ReceiptDialogFragment.this.dismiss();
                ReceiptDialogFragment.this.getActivity().finish();
            }
        });
        this.sendMoreView.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View view) {
                Log.e(ReceiptDialogFragment.this.tag, "onClick: Send More");
                // Passes the transaction's channel, the next channel, transferType and the
                // beneficiary id to the host activity, then dismisses the dialog.
                ReceiptDialogFragment.this.listener.onSendMore(ReceiptDialogFragment.this.transaction.channel, ReceiptDialogFragment.this.nextChannel, ReceiptDialogFragment.this.transferType, ReceiptDialogFragment.this.beneficiaryId);
                ReceiptDialogFragment.this.getDialog().dismiss();
            }
        });
        // Both requests start as soon as the view is built, each in its own try, so a failure
        // while building one does not stop the other.
        final String groupId = this.transaction.groupId;
        try {
            // A SessionManager is built from the context before the static getToken read; the
            // instance itself is not kept.
            new SessionManager(this.context);
            final HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            final HashMap<String, String> params = new HashMap<String, String>();
            final StringBuilder sb = new StringBuilder();
            // The URL is agentTransactionPrefixUrl, then the group id, then "/DMT".
            sb.append(ApiEndpoints.agentTransactionPrefixUrl);
            sb.append(groupId);
            sb.append("/DMT");
            final String url = sb.toString();
            Log.e(this.tag, "mURL: " + url);
            // The response goes to ChannelListCallback, which receives this fragment.
            ApiClient.sendRequest(this.context, url, Request.Method.GET, "", params, headers, new ChannelListCallback(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            new SessionManager(this.context);
            final HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            final HashMap<String, String> params = new HashMap<String, String>();
            String body = "";
            // If the JSON cannot be built, body stays empty and the request is still sent.
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", this.transaction.channel);
                body = jsonObject.toString();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            final StringBuilder sb2 = new StringBuilder();
            // The URL is senderBalanceUrl, a slash, then the sender's mobile number; the response
            // goes to ReceiptDetailsCallback.
            sb2.append(ApiEndpoints.senderBalanceUrl);
            sb2.append("/");
            sb2.append(this.transaction.senderMobile);
            final String url = sb2.toString();
            Log.e(this.tag, "mURL: " + url);
            // POST sends the channel JSON as the request body; the earlier call uses GET
            // with an empty body.
            ApiClient.sendRequest(this.context, url, Request.Method.POST, body, params, headers, new ReceiptDetailsCallback(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Log.e(this.tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // adjusted only when a dialog exists.
        if (this.getDialog() != null) {
            // The dialog window fills the screen.
            this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Applies the slide animation style to the dialog window.
            this.getDialog().getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    /**
     * Implemented by the host activity, obtained through the cast in onAttach, and called when
     * Send More is tapped.
     */
    public interface SendMoreListener
    {
        void onSendMore(final String currentChannel, final String nextChannel, final PersonName transferType, final String beneficiaryId);
    }
}
