package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.aeps.ui.AepsMainFragment;
import app.bluetooth.AdapterController;
import app.bluetooth.BaseAdapter;
import app.bluetooth.CommandFrameBuilder;
import app.bluetooth.ResponseFrame;
import app.bluetooth.TransactionResultTask;
import app.bluetooth.UpdateStatusTask;
import app.bt.BtUtil;
import app.payment.PaymentApplication;
import app.ui.receipt.ReceiptDialogFragment;
import app.ui.screens.ReceiptDialog;
import app.ui.screens.ReceiptFormatter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

    /**
     * Uri is turned into text through its toString(); a null base or value appears as "null".
     */
    public static String concatUri(String base, Uri value) {
        return base + value;
    }

    public static String concatFragment(String base, androidx.fragment.app.Fragment fragment, String suffix) {
        return base + fragment + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the builder's whole content, including anything it held before these appends.
     */
    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Appends the parser's current position description, useful for locating errors in the XML.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Trims first; empty or non-numeric text throws NumberFormatException.
     */
    public static int parseIntText(TextInputEditText editText) {
        return Integer.parseInt(editText.getText().toString().trim());
    }

    // Copies the bytes, then builds the string from the separately passed array.
    public static String copyBytes(byte[] source, int srcOffset, byte[] dest, int destOffset, int length, byte[] charset) {
        System.arraycopy(source, srcOffset, dest, destOffset, length);
        return new String(charset);
    }

    public static StringBuilder buildString(int capacity, String prefix, int number, String suffix, int count) {
        return new StringBuilder(capacity).append(prefix).append(number).append(suffix).append(count);
    }

    public static StringBuilder buildStrings(int capacity, String prefix, String middle, String suffix, String end) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(suffix).append(end);
    }

    /**
     * temp is not cleared and keeps its content; the caller carries on with the returned builder,
     * which starts as newValue.
     */
    public static StringBuilder buildRowUserId(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getUserId2());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    public static StringBuilder buildRowScaleX(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getScaleX());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    public static StringBuilder buildRowScaleY(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getScaleY());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    public static StringBuilder buildRowSessionKey(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getSessionKey());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    /**
     * Numbers are appended as decimal text, e.g. ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    public static StringBuilder newBuilder5(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static int textLength(TextInputEditText editText) {
        return editText.getText().toString().trim().length();
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder appendReturnNew(StringBuilder builder, String part, String next) {
        builder.append(part);
        return new StringBuilder(next);
    }

    /**
     * second receives all of first's content, not just part.
     */
    public static StringBuilder appendBoth(StringBuilder first, String part, StringBuilder second, String startNext) {
        first.append(part);
        second.append(first.toString());
        return new StringBuilder(startNext);
    }

    /**
     * The frame is built and sent in one step; nothing is awaited.
     */
    public static void sendPacket(int type, int sub, int command, byte[] data, BaseAdapter adapter) {
        adapter.sendCommand(new CommandFrameBuilder(type, sub, command, data));
    }

    /**
     * The int capacity only sizes the builder and is not part of the message.
     */
    public static void logWarn(int capacity, String amount, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(amount).append(value).toString());
    }

    public static void logWarnMulti(int capacity, String first, String second, String third, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(first).append(second).append(third).toString());
    }

    /**
     * Not trimmed here; empty text throws NumberFormatException.
     */
    public static double textToDouble(com.google.android.material.textfield.TextInputEditText editText) {
        return Double.parseDouble(editText.getText().toString());
    }

    /**
     * Values are boxed to Integer; a repeated key keeps only the later value.
     */
    public static void putAllEntries(int a, HashMap map, String t1, int b, String t2, int c, String t3, int d, String t4) {
        map.put(t1, a);
        map.put(t2, b);
        map.put(t3, c);
        map.put(t4, d);
    }

    /**
     * Example: (5 - 3) * 2 + 1 = 5.
     */
    public static float lerp(float variable, float optimalItemSize, float b, float positionOffset) {
        return (variable - optimalItemSize) * b + positionOffset;
    }

    public static void setImageTint(Context context, int backgroundRes, android.widget.ImageView view) {
        view.setColorFilter(context.getResources().getColor(backgroundRes));
    }

    /**
     * The cache size goes on the recycler; the returned manager is not attached to it here.
     */
    public static androidx.recyclerview.widget.LinearLayoutManager createLayoutManager(androidx.recyclerview.widget.RecyclerView recycler, int cacheSize, int orientation, boolean debug) {
        recycler.setItemViewCacheSize(cacheSize);
        return new androidx.recyclerview.widget.LinearLayoutManager(orientation, debug);
    }

    public static void setTextColorRes(Context context, int textRes, android.widget.TextView textView) {
        textView.setTextColor(context.getResources().getColor(textRes));
    }

    public static com.bumptech.glide.request.BaseRequestOptions fetchItem(int variable, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return manager.load(variable).diskCacheStrategy(strategy);
    }

    public static void setMaterialTextColor(Context context, int backgroundRes, MaterialTextView rootView) {
        rootView.setTextColor(context.getResources().getColor(backgroundRes));
    }

    /**
     * The command goes out before exchange, so the reply read is the one to this command.
     */
    public static ResponseFrame sendAndGet(int type, int sub, int operationInt, BaseAdapter binding, int cacheSize) {
        binding.sendCommand(new CommandFrameBuilder(type, sub, operationInt));
        return binding.exchange(cacheSize);
    }

    /**
     * String.valueOf turns null into "null", so a null source counts as 4.
     */
    public static int lengthPlus(String source, int mainProgressBar) {
        return String.valueOf(source).length() + mainProgressBar;
    }

    /**
     * The first int is only the builder's capacity; the result is score followed by
     * mainProgressBar.
     */
    public static String formatPair(int estimatedMonthlyPayment, String score, int mainProgressBar) {
        return new StringBuilder(estimatedMonthlyPayment).append(score).append(mainProgressBar).toString();
    }

    // Closes the cursor; the built string is not used.
    public static void closeAndFormat(Cursor collection, String typeName, JSONArray finalCounter) {
        collection.close();
        new StringBuilder(typeName).append(finalCounter).toString();
    }

    public static String buildFive(int capacity, String sessionId, int batteryLevel, String singleAhd, int scaleY) {
        return new StringBuilder(capacity).append(sessionId).append(batteryLevel).append(singleAhd).append(scaleY).toString();
    }

    /**
     * Dates after the current moment cannot be picked; the limit is set before the dialog shows.
     */
    public static void showDatePicker(android.widget.DatePicker text, android.app.DatePickerDialog dialog) {
        text.setMaxDate(new Date().getTime());
        dialog.show();
    }

    public static String buildWithLong(int totalTransactionsAttempted, String a, long b, String c) {
        return new StringBuilder(totalTransactionsAttempted).append(a).append(b).append(c).toString();
    }

    public static void setTextToday(EditText text) {
        text.setText(app.api.parse.AppUtils.toDdMmmYyyyFromMmDdYyyy(app.api.parse.AppUtils.getCurrentDate()));
    }

    /**
     * The int argument is capacity only and adds no text.
     */
    public static String buildThree(int estimatedMonthlyPayment, String s, String pinInput) {
        return new StringBuilder(estimatedMonthlyPayment).append(s).append(pinInput).toString();
    }

    public static void disableAnimator(RecyclerView itemsRecycler) {
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    public static String buildFour(int estimatedMonthlyPayment, String publicKey, String appName, String keyId) {
        return new StringBuilder(estimatedMonthlyPayment).append(publicKey).append(appName).append(keyId).toString();
    }

    /**
     * The task runs on the thread that owns the handler's Looper, not on the caller's thread.
     */
    public static void postRunnable1(AdapterController deviceController, AdapterController.TradeAction action, Handler postDelayed) {
        postDelayed.post(new TransactionResultTask(deviceController, action));
    }

    public static String buildFourStrings(int estimatedMonthlyPayment, String aadharNo, String aadharNoFour, String date, String date1) {
        return new StringBuilder(estimatedMonthlyPayment).append(aadharNo).append(aadharNoFour).append(date).append(date1).toString();
    }

    public static void postRunnable2(AdapterController deviceController, AdapterController.ReaderRequest action, Handler mNumTreatmentsCompleted) {
        mNumTreatmentsCompleted.post(new UpdateStatusTask(deviceController, action));
    }

    /**
     * Appends the hex form of the length's bytes; the builder's whole content is returned.
     */
    public static String appendEncoded(int length, StringBuilder currentAction) {
        currentAction.append(BtUtil.toHex(BtUtil.toBytes(length)));
        return currentAction.toString();
    }

    public static void setErrorText(AepsMainFragment delivery, int msgRes, com.google.android.material.textfield.TextInputLayout layout) {
        layout.setError(delivery.getResources().getText(msgRes));
    }

    /**
     * Example: 2 * 3 + 4 + 5 = 15; the product wraps on int overflow.
     */
    public static int multiplyAdd(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    /**
     * The third argument is the log tag; msg and tag are joined as the message.
     */
    public static void logError(String msg, String tag, String exception) {
        Log.e(exception, msg + tag);
    }

    public static String trimmedText(EditText otp) {
        return otp.getText().toString().trim();
    }

    /**
     * f is appended as a character, not as its numeric code.
     */
    public static void appendChar(StringBuilder builder, String t, char f, String t2) {
        builder.append(t);
        builder.append(f);
        builder.append(t2);
    }

    public static String encodedText(EditText text) {
        return app.api.parse.AppUtils.toMmDdYyyyFromDdMmmYyyy(text.getText().toString().trim());
    }

    public static void appendToView(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    /**
     * Returns the builder's full content after the recycler's exception label.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder sender) {
        sender.append(view.exceptionLabel());
        String value = sender.toString();
        return value;
    }

    /**
     * Logs the builder's whole content; the return value is just i + justWaiting.
     */
    public static int appendAndLog(StringBuilder s, String amount, String activityName, int i, int justWaiting) {
        s.append(amount);
        Log.e(activityName, s.toString());
        return i + justWaiting;
    }

    public static String encodeFrame(ResponseFrame responseFrame, int offset) {
        return BtUtil.toHex(responseFrame.readBytes(offset, responseFrame.getLength()));
    }

    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static String trimmedTextInput(TextInputEditText date) {
        return date.getText().toString().trim();
    }

    public static void appendFour(StringBuilder s, String y, String m, String d, String q) {
        s.append(y);
        s.append(m);
        s.append(d);
        s.append(q);
    }

    /**
     * Throws NullPointerException right here when the field has no Editable.
     */
    public static String trimmedNonNull(TextInputEditText aadharNoEditText) {
        Editable editable = aadharNoEditText.getText();
        Objects.requireNonNull(editable);
        return editable.toString().trim();
    }

    public static void logListSize(ArrayList paymentSummaryList, StringBuilder sb, String tag) {
        sb.append(paymentSummaryList.size());
        Log.e(tag, sb.toString());
    }

    public static String appendReceiptRow(ReceiptDialogFragment jArray, String jObj, String req, int aepsPaymentBean, StringBuilder sb) {
        sb.append(jArray.formatRow(jObj, req, aepsPaymentBean));
        return sb.toString();
    }

    public static void setDateText(Calendar cal, SimpleDateFormat date, EditText mEditText) {
        mEditText.setText(app.api.parse.AppUtils.toDdMmmYyyyFromMmDdYyyy(date.format(cal.getTime())));
    }

    public static String appendPaymentRow(ReceiptFormatter jArray, String jobj, String req, int dmtPaymentBean, StringBuilder sb) {
        sb.append(jArray.justifyRow(jobj, req, dmtPaymentBean));
        return sb.toString();
    }

    /**
     * Whitespace-only input counts as blank.
     */
    public static boolean isBlank(EditText mEditText) {
        return TextUtils.isEmpty(mEditText.getText().toString().trim());
    }

    public static String appendReceiptLine(ReceiptDialog jArray, String jObj, String req, int dmtConfirmBean, StringBuilder sb) {
        sb.append(jArray
                .justifyLine(jObj, req, dmtConfirmBean));
        return sb.toString();
    }

    public static boolean isBlankInput(TextInputEditText otp37) {
        return TextUtils.isEmpty(otp37.getText().toString().trim());
    }

    public static String newBuilderPair(String stan, int recentNo) {
        return new StringBuilder(stan).append(recentNo).toString();
    }

    public static boolean isEmptyTrimmed(TextInputEditText t) {
        return t.getText().toString().trim().isEmpty();
    }

    /**
     * Integer division truncates before height is added: 7 * 3 / 2 + 1 = 11. A zero divisor throws
     * ArithmeticException.
     */
    public static int computeRatio(int variable, int enterKey, int variableTextView, int height) {
        return variable * enterKey / variableTextView + height;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
     */
    public static Handler setBarVisibility(ProgressBar uploadBar, int view) {
        uploadBar.setVisibility(view);
        return new Handler();
    }

    public static String concatInt(String jObj, int jobj) {
        return jObj + jobj;
    }

    /**
     * Same Looper rule as for the handler returned above.
     */
    public static Handler stopShimmer(ShimmerFrameLayout fit) {
        fit.stopShimmer();
        return new Handler();
    }

    public static String concatLong(String jObj, long jobj) {
        return jObj + jobj;
    }
}
