/*
 * Static helpers for screens and logging: string joins and StringBuilder appends, trimmed reads
 * and number parses of text fields, colour and tint from resources, Glide and RecyclerView setup,
 * loading-state handlers, date fields and form errors. The first half holds the working helpers.
 * The later groups are alternate names, and each delegates to one of those helpers, so a change to
 * a helper reaches every alias. Nothing is kept between calls: the only state touched is the
 * caller's own builders, views and cursors, and the builder helpers leave their appended text in
 * the builder passed in.
 */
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

import app.util.BtUtil;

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

/**
 * Extending the aeps AppUtils lets the date wrappers below call getCurrentDate,
 * getDateSevenDaysAgo and the yyyy/MM/dd converters unqualified.
 */
public class AppUtils extends app.aeps.api.AppUtils {

    /**
     * The Uri joins by string concatenation, so its toString is used and a null Uri appears as
     * "null"; "a/" plus a Uri of "b" gives "a/b".
     */
    public static String concatUri(String base, Uri value) {
        return base + value;
    }

    /**
     * The fragment's toString sits between base and suffix; a null fragment shows as "null".
     */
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
     * Appends into the caller's builder and returns its whole content, not only the new part: a
     * builder holding "n=", given 5 and ";", returns "n=5;" and keeps that text.
     */
    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Follows the same pattern as appendIntString; HttpHeader.toString uses it to close its text.
     */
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
     * Appends the parser's position description, then the suffix, and returns the full builder
     * text.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Trims before parsing, so " 42 " gives 42 and "-7" gives -7; empty text, a decimal point or a
     * value outside int range throws NumberFormatException.
     */
    public static int parseIntText(TextView editText) {
        return Integer.parseInt(editText.getText().toString().trim());
    }

    // Copies the bytes, then builds the string from the separately passed array.
    public static String copyBytes(byte[] source, int srcOffset, byte[] dest, int destOffset, int length, byte[] charset) {
        // arraycopy throws IndexOutOfBoundsException when either offset plus length runs past the
        // end of its array, so no string is built in that case.
        System.arraycopy(source, srcOffset, dest, destOffset, length);
        // The String constructor decodes the bytes with the platform's default charset.
        return new String(charset);
    }

    /**
     * Capacity only presizes the buffer; (16, "id", 3, "/", 7) gives a builder holding "id3/7",
     * returned unfinished so the caller can keep appending.
     */
    public static StringBuilder buildString(int capacity, String prefix, int number, String suffix, int count) {
        return new StringBuilder(capacity).append(prefix).append(number).append(suffix).append(count);
    }

    public static StringBuilder buildStrings(int capacity, String prefix, String middle, String suffix, String end) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(suffix).append(end);
    }

    /**
     * Starts the HttpHeader text; the int variants below place each number between strings, so
     * newBuilder5("a", 1, "b", 2, "c") holds "a1b2c".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilder5(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Counts after trimming, so "  12 " has length 2 and a field of only spaces has 0.
     */
    public static int textLength(TextView editText) {
        return editText.getText().toString().trim().length();
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The part stays in the caller's builder; the returned builder is new and starts with next, so
     * later appends to it leave the first builder untouched.
     */
    public static StringBuilder appendReturnNew(StringBuilder builder, String part, String next) {
        builder.append(part);
        return new StringBuilder(next);
    }

    /**
     * Order matters: first gets part before its whole content is copied into second. First "a",
     * part "b" and second "x" leave first as "ab" and second as "xab", and the method returns a
     * new builder of startNext.
     */
    public static StringBuilder appendBoth(StringBuilder first, String part, StringBuilder second, String startNext) {
        first.append(part);
        second.append(first.toString());
        return new StringBuilder(startNext);
    }

    public static void logWarn(int capacity, String amount, int value, String tag) {
        // The message is amount followed by value, logged as a warning under the tag, which comes
        // last in the argument list.
        Log.w(tag, new StringBuilder(capacity).append(amount).append(value).toString());
    }

    public static void logWarnMulti(int capacity, String first, String second, String third, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(first).append(second).append(third).toString());
    }

    public static double textToDouble(com.google.android.material.textfield.TextInputEditText editText) {
        // No trim happens here; text such as "12.5" gives 12.5, and empty text throws
        // NumberFormatException.
        return Double.parseDouble(editText.getText().toString());
    }

    public static void putAllEntries(int a, HashMap map, String t1, int b, String t2, int c, String t3, int d, String t4) {
        // Each int goes to the key after it (t1 to a, t4 to d) as a boxed Integer; if two keys are
        // equal, the later put wins.
        map.put(t1, a);
        map.put(t2, b);
        map.put(t3, c);
        map.put(t4, d);
    }

    public static float lerp(float value, float start, float scale, float offset) {
        // (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
        return (value - start) * scale + offset;
    }

    public static void setImageTint(Context context, int colorRes, android.widget.ImageView view) {
        // The colour resource is resolved to a colour value and set as the image's colour filter;
        // an id that names no resource throws Resources.NotFoundException.
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static androidx.recyclerview.widget.LinearLayoutManager createLayoutManager(androidx.recyclerview.widget.RecyclerView recycler, int cacheSize, int orientation, boolean reverse) {
        // Sets the recycler's view cache size but does not attach the returned manager; the caller
        // must pass it to setLayoutManager.
        recycler.setItemViewCacheSize(cacheSize);
        return new androidx.recyclerview.widget.LinearLayoutManager(recycler.getContext(), orientation, reverse);
    }

    public static void setTextColorRes(Context context, int textRes, android.widget.TextView textView) {
        textView.setTextColor(context.getResources().getColor(textRes));
    }

    public static com.bumptech.glide.request.BaseRequestOptions fetchItem(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // The return is typed as BaseRequestOptions, but the object is the RequestBuilder from
        // load, which getGlideRequest relies on when it casts back.
        return manager.load(res).diskCacheStrategy(strategy);
    }

    public static void setMaterialTextColor(Context context, int colorRes, MaterialTextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static int lengthPlus(String source, int extra) {
        // String.valueOf turns null into "null", so lengthPlus(null, 1) is 5, as is
        // lengthPlus("abc", 2).
        return String.valueOf(source).length() + extra;
    }

    /**
     * The first int is only the builder's capacity; the result is text followed by
     * number.
     */
    public static String formatPair(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    // Closes the cursor; the built string is not used.
    public static void closeAndFormat(Cursor cursor, String text, JSONArray array) {
        cursor.close();
        new StringBuilder(text).append(array).toString();
    }

    public static String buildFive(int capacity, String sessionId, int batteryLevel, String singleAhd, int scaleY) {
        // Parts go in parameter order: ("s", 80, "x", 2) gives "s80x2".
        return new StringBuilder(capacity).append(sessionId).append(batteryLevel).append(singleAhd).append(scaleY).toString();
    }

    public static void showDatePicker(android.widget.DatePicker picker, android.app.DatePickerDialog dialog) {
        // The limit is set before show, so the dialog opens with days after now already out of
        // range.
        picker.setMaxDate(new Date().getTime());
        dialog.show();
    }

    public static String buildWithLong(int capacity, String a, long b, String c) {
        // ("t=", 5000000000L, "ms") gives "t=5000000000ms"; the long is appended whole, with no
        // cut to int.
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static void setTextToday(TextView text) {
        // The date from app.api.parse.AppUtils.getCurrentDate goes through that class's
        // toDdMmmYyyyFromMmDdYyyy before display, so the two must agree on the input pattern.
        text.setText(app.api.parse.AppUtils.toDdMmmYyyyFromMmDdYyyy(app.api.parse.AppUtils.getCurrentDate()));
    }

    public static String buildThree(int capacity, String s, String pinInput) {
        return new StringBuilder(capacity).append(s).append(pinInput).toString();
    }

    public static void disableAnimator(RecyclerView itemsRecycler) {
        // Installs a fresh DefaultItemAnimator and replaces any custom animator; it does not
        // switch animations off.
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    public static String buildFour(int capacity, String publicKey, String appName, String keyId) {
        return new StringBuilder(capacity).append(publicKey).append(appName).append(keyId).toString();
    }

    public static String buildFourStrings(int capacity, String aadharNo, String aadharNoFour, String date, String date1) {
        return new StringBuilder(capacity).append(aadharNo).append(aadharNoFour).append(date).append(date1).toString();
    }

    public static String appendEncoded(int length, StringBuilder builder) {
        // The number goes through BtUtil.toBytes and then BtUtil.toHex, that hex text is appended,
        // and the builder's full content is returned.
        builder.append(BtUtil.toHex(BtUtil.toBytes(length)));
        return builder.toString();
    }

    public static void setErrorText(androidx.fragment.app.Fragment fragment, int msgRes, com.google.android.material.textfield.TextInputLayout layout) {
        // Fragment.getResources needs an attached fragment, so a call after detach throws
        // IllegalStateException.
        layout.setError(fragment.getResources().getText(msgRes));
    }

    public static int multiplyAdd(int a, int b, int c, int d) {
        // Plain int arithmetic: (3, 4, 2, 1) gives 15, and overflow wraps without error.
        return a * b + c + d;
    }

    /**
     * The third argument is the log tag; msg and value are joined as the message.
     */
    public static void logError(String msg, String value, String tag) {
        // A null msg or value shows as "null" within the message.
        Log.e(tag, msg + value);
    }

    public static String trimmedText(TextView view) {
        // Most readers below rely on this; trim drops leading and trailing whitespace and control
        // characters, so "  Ab " gives "Ab".
        return view.getText().toString().trim();
    }

    public static void appendChar(StringBuilder builder, String t, char f, String t2) {
        builder.append(t);
        // append(char) adds the character itself, not its code: ("a", '-', "b") adds "a-b".
        builder.append(f);
        builder.append(t2);
    }

    public static String encodedText(TextView text) {
        // Trimming first keeps stray spaces from reaching the conversion.
        return app.api.parse.AppUtils.toMmDdYyyyFromDdMmmYyyy(text.getText().toString().trim());
    }

    public static void appendToView(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        // The view shows the builder's whole content, so repeated calls with one builder show ever
        // longer text: "a" then "b" shows "ab".
        view.setText(builder.toString());
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        // Each part joins through toString, so a missing adapter or layout manager shows as
        // "null"; the leading space separates this text from what the builder already holds.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * Logs the builder's whole content; the return value is just i + step.
     */
    public static int appendAndLog(StringBuilder builder, String value, String tag, int i, int step) {
        builder.append(value);
        Log.e(tag, builder.toString());
        return i + step;
    }

    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        // The builder keeps the text, so a second call with the same builder logs the earlier
        // parts too.
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static String trimmedTextInput(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public static void appendFour(StringBuilder s, String y, String m, String d, String q) {
        s.append(y);
        s.append(m);
        s.append(d);
        s.append(q);
    }

    public static String trimmedNonNull(TextInputEditText editText) {
        Editable editable = editText.getText();
        // A null Editable fails here with NullPointerException before any trimming.
        Objects.requireNonNull(editable);
        return editable.toString().trim();
    }

    public static void logListSize(ArrayList list, StringBuilder builder, String tag) {
        // An empty list appends 0; the log line is the builder's whole content.
        builder.append(list.size());
        Log.e(tag, builder.toString());
    }

    public static void setDateText(Calendar cal, SimpleDateFormat format, TextView field) {
        // The converter receives text in whatever pattern the caller's format uses, so that
        // pattern must match the converter's input.
        field.setText(app.api.parse.AppUtils.toDdMmmYyyyFromMmDdYyyy(format.format(cal.getTime())));
    }

    public static boolean isBlank(TextView view) {
        // Whitespace-only text counts as blank: "   " returns true.
        return TextUtils.isEmpty(view.getText().toString().trim());
    }

    public static boolean isBlankInput(TextInputEditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static String newBuilderPair(String stan, int recentNo) {
        // Returns a String, not a builder: ("ST", 7) gives "ST7".
        return new StringBuilder(stan).append(recentNo).toString();
    }

    public static boolean isEmptyTrimmed(TextInputEditText t) {
        // Gives the same result as isBlankInput, reached through String.isEmpty.
        return t.getText().toString().trim().isEmpty();
    }

    public static int computeRatio(int variable, int enterKey, int variableTextView, int height) {
        // The division comes before the add and truncates: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1
        // is 11; a zero third argument throws ArithmeticException.
        return variable * enterKey / variableTextView + height;
    }

    public static Handler setBarVisibility(ProgressBar bar, int visibility) {
        bar.setVisibility(visibility);
        // new Handler() binds to the calling thread's Looper and throws RuntimeException on a
        // thread that has none.
        return new Handler();
    }

    public static String concatInt(String text, int number) {
        return text + number;
    }

    public static Handler stopShimmer(ShimmerFrameLayout shimmer) {
        // This handler also belongs to the calling thread's Looper.
        shimmer.stopShimmer();
        return new Handler();
    }

    public static String concatLong(String text, long number) {
        return text + number;
    }

    // The names below are the callers' names for the wrappers above (r8 outlines renamed in each
    // file); each one is the member it delegates to.

    public static String join(String a, String b) {
        return concat(a, b);
    }

    public static String joinUrl(String a, String b) {
        return concat(a, b);
    }

    public static String appendSegment(String a, String b) {
        return concat(a, b);
    }

    public static String appendSuffix(String a, String b) {
        return concat(a, b);
    }

    public static String buildMessage(String a, String b) {
        return concat(a, b);
    }

    public static StringBuilder concat(String prefix, int number, String suffix) {
        // Overloads concat(String, String); an int middle argument selects this version, which
        // returns a builder instead of a String.
        return newBuilderInt(prefix, number, suffix);
    }

    public static StringBuilder buildPrefix(String prefix, int number, String suffix) {
        return newBuilderInt(prefix, number, suffix);
    }

    public static StringBuilder builderWithIndex(String prefix, int number, String suffix) {
        return newBuilderInt(prefix, number, suffix);
    }

    public static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderFrom(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newMessage(String text) {
        return newBuilder(text);
    }

    public static StringBuilder messageBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newLogBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startLog(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder logBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder buildMessage(String text) {
        // Overloads buildMessage(String, String), which returns a joined String; this form returns
        // a builder.
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String a, String b) {
        // The one-argument builderOf starts from a single string; this two-argument form holds a
        // then b.
        return concatBuilder(a, b);
    }

    public static StringBuilder appendWith(String a, String b) {
        return concatBuilder(a, b);
    }

    public static StringBuilder joinBuilder(String a, String b) {
        return concatBuilder(a, b);
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        // This four-argument form returns the text; the six-argument appendAll only appends and
        // returns nothing.
        return appendTwo(builder, a, b);
    }

    public static String appendTo(StringBuilder builder, String a, String b) {
        return appendTwo(builder, a, b);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        return appendThree(builder, a, b, c);
    }

    public static String finishTlv(StringBuilder builder, String a, String b, String c) {
        return appendThree(builder, a, b, c);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        appendFour(builder, a, b, c, d);
    }

    public static void appendTlvs(StringBuilder builder, String a, String b, String c, String d) {
        appendFour(builder, a, b, c, d);
    }

    public static StringBuilder startNextField(StringBuilder builder, String part, String next) {
        // Returns the new builder seeded with next; the part stays in the builder passed in.
        return appendReturnNew(builder, part, next);
    }

    public static String encodeWithByte(int value, StringBuilder builder) {
        return appendEncoded(value, builder);
    }

    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        appendToView(builder, text, view);
    }

    public static int calcValue(int a, int b, int c, int d) {
        // Computes the same a * b + c + d as multiplyAdd, as do computeLength and
        // computeFrameLength.
        return multiplyAdd(a, b, c, d);
    }

    public static int computeLength(int a, int b, int c, int d) {
        return multiplyAdd(a, b, c, d);
    }

    public static int computeFrameLength(int a, int b, int c, int d) {
        return multiplyAdd(a, b, c, d);
    }

    public static float addScaledDifference(float value, float start, float scale, float offset) {
        // Same as lerp: (1, 0, 2, 3) gives 1 * 2 + 3 = 5.
        return lerp(value, start, scale, offset);
    }

    public static void closeAndLog(Cursor cursor, String text, JSONArray array) {
        // Only the cursor is closed; nothing is logged on this path.
        closeAndFormat(cursor, text, array);
    }

    // Logging: the message and the value are joined and logged as an error under the tag.

    public static void logWithPrefix(String msg, String value, String tag) {
        logError(msg, value, tag);
    }

    public static void logWithTag(String msg, String value, String tag) {
        logError(msg, value, tag);
    }

    public static void logMessage(String msg, String value, String tag) {
        logError(msg, value, tag);
    }

    public static void logConcat(String msg, String value, String tag) {
        logError(msg, value, tag);
    }

    public static void logValue(StringBuilder builder, Object value, String tag) {
        // String.valueOf turns a null value into "null"; the builder keeps the text after logging.
        appendAndLogError(builder, String.valueOf(value), tag);
    }

    public static void logAppended(StringBuilder builder, Object value, String tag) {
        logValue(builder, value, tag);
    }

    public static void logWithTag(StringBuilder builder, Object value, String tag) {
        logValue(builder, value, tag);
    }

    public static void logMessage(StringBuilder builder, Object value, String tag) {
        logValue(builder, value, tag);
    }

    public static void logInfo(StringBuilder builder, Object value, String tag) {
        logValue(builder, value, tag);
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        // The overloads differ by arguments: (builder, value, tag) returns nothing, the
        // five-argument form returns i + step, and (list, builder, tag) logs a size.
        logValue(builder, value, tag);
    }

    public static void appendAndLog(ArrayList list, StringBuilder builder, String tag) {
        logListSize(list, builder, tag);
    }

    public static void appendListAndLog(ArrayList list, StringBuilder builder, String tag) {
        logListSize(list, builder, tag);
    }

    public static void appendLog(ArrayList list, StringBuilder builder, String tag) {
        logListSize(list, builder, tag);
    }

    public static void logList(ArrayList list, StringBuilder builder, String tag) {
        logListSize(list, builder, tag);
    }

    public static void appendSizeAndLog(ArrayList list, StringBuilder builder, String tag) {
        logListSize(list, builder, tag);
    }

    public static int logAndAdvance(StringBuilder builder, String value, String tag, int i, int step) {
        // Logs first, then returns the advanced index: i of 4 with step 2 gives 6.
        return appendAndLog(builder, value, tag, i, step);
    }

    public static int logStep(StringBuilder builder, String value, String tag, int i, int step) {
        return appendAndLog(builder, value, tag, i, step);
    }

    public static int appendLogAndAdvance(StringBuilder builder, String value, String tag, int i, int step) {
        return appendAndLog(builder, value, tag, i, step);
    }

    // Text of a field, trimmed.

    public static String getText(TextView view) {
        return trimmedText(view);
    }

    public static String getText(String text) {
        // Trims a raw string; a null text throws NullPointerException.
        return text.trim();
    }

    public static String readText(String text) {
        // With a String argument this overload trims it; with a TextView it reads the field.
        return getText(text);
    }

    public static String getTrimmedText(TextView view) {
        return trimmedText(view);
    }

    public static String inputTextOf(TextView view) {
        return trimmedText(view);
    }

    public static String textOf(TextView view) {
        return trimmedText(view);
    }

    public static String fieldTextOf(TextView view) {
        return trimmedText(view);
    }

    public static String readText(TextView view) {
        return trimmedText(view);
    }

    public static String getTextValue(TextView view) {
        return trimmedText(view);
    }

    public static String getInputText(TextView view) {
        return trimmedText(view);
    }

    public static String getInputValue(TextView view) {
        return trimmedText(view);
    }

    public static String fieldText(TextView view) {
        return trimmedText(view);
    }

    public static String fieldValue(TextView view) {
        return trimmedText(view);
    }

    public static String trim(TextView view) {
        return trimmedText(view);
    }

    public static String normalize(TextView view) {
        return trimmedText(view);
    }

    public static String textForValidation(TextView view) {
        return trimmedText(view);
    }

    public static String textForRequest(TextView view) {
        return trimmedText(view);
    }

    public static String queryText(TextView view) {
        return trimmedText(view);
    }

    public static String inputText(TextView view) {
        return trimmedText(view);
    }

    public static String getQueryText(TextView view) {
        return trimmedText(view);
    }

    public static String getDisplayText(TextView view) {
        return trimmedText(view);
    }

    public static String stringOf(TextView view) {
        return trimmedText(view);
    }

    public static String getDateText(TextView view) {
        return trimmedText(view);
    }

    /**
     * The field's "dd MMM yyyy" date as "MM-dd-yyyy".
     */
    public static String formattedDateText(TextView view) {
        return encodedText(view);
    }

    // Empty checks: true when the trimmed text is empty.

    public static boolean isEmpty(TextView view) {
        return isBlank(view);
    }

    public static boolean isEmpty(String text) {
        // trim runs before TextUtils.isEmpty, so a null text throws NullPointerException rather
        // than counting as empty.
        return TextUtils.isEmpty(text.trim());
    }

    public static boolean isFieldEmpty(TextView view) {
        return isBlank(view);
    }

    public static boolean isEmptyInput(TextView view) {
        return isBlank(view);
    }

    public static boolean isInputEmpty(TextView view) {
        return isBlank(view);
    }

    public static boolean isTextEmpty(TextView view) {
        return isBlank(view);
    }

    public static boolean isBlankText(TextView view) {
        return isBlank(view);
    }

    public static boolean isNullOrEmpty(TextView view) {
        return isBlank(view);
    }

    public static boolean isEmptyText(TextView view) {
        return isBlank(view);
    }

    public static boolean isInvalid(TextView view) {
        // Only blankness is checked: "abc" or "0" returns false here, as it does for isInvalidText
        // and isInvalidAmount.
        return isBlank(view);
    }

    public static boolean isInvalidText(TextView view) {
        return isBlank(view);
    }

    public static boolean isInvalidAmount(TextView view) {
        return isBlank(view);
    }

    // Length of the trimmed text.

    public static int trimmedLength(TextView view) {
        return textLength(view);
    }

    public static int getTextLength(TextView view) {
        return textLength(view);
    }

    public static int getLength(TextView view) {
        return textLength(view);
    }

    public static int getDigitCount(TextView view) {
        // Counts every character after trimming, not only digits: "1a2" gives 3.
        return textLength(view);
    }

    // Numbers from the trimmed text; empty or non-numeric text throws NumberFormatException.

    public static int getIntValue(TextView view) {
        return parseIntText(view);
    }

    public static int intValue(TextView view) {
        return parseIntText(view);
    }

    public static int intValueOf(TextView view) {
        return parseIntText(view);
    }

    public static int getInt(TextView view) {
        return parseIntText(view);
    }

    public static int parseIntInput(TextView view) {
        return parseIntText(view);
    }

    public static double parseAmount(TextView view) {
        // Trims, then parses: "12.50" gives 12.5, while "1,000" throws NumberFormatException
        // because commas are not accepted.
        return Double.parseDouble(trimmedText(view));
    }

    public static double readAmount(TextView view) {
        return parseAmount(view);
    }

    public static double getAmount(TextView view) {
        return parseAmount(view);
    }

    public static double toAmount(TextView view) {
        return parseAmount(view);
    }

    public static double readDouble(TextView view) {
        return parseAmount(view);
    }

    public static double parseDoubleInput(TextView view) {
        return parseAmount(view);
    }

    // Colours from resources.

    public static void setTextColor(Context context, int colorRes, TextView view) {
        // Each colour wrapper resolves the resource through the given context on every call.
        setTextColorRes(context, colorRes, view);
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        setTextColorRes(context, colorRes, view);
    }

    public static void setTextViewColor(Context context, int colorRes, TextView view) {
        setTextColorRes(context, colorRes, view);
    }

    public static void setTint(Context context, int colorRes, android.widget.ImageView view) {
        setImageTint(context, colorRes, view);
    }

    public static void applyImageTint(Context context, int colorRes, android.widget.ImageView view) {
        setImageTint(context, colorRes, view);
    }

    public static void applyTint(Context context, int colorRes, android.widget.ImageView view) {
        setImageTint(context, colorRes, view);
    }

    public static void setImageTintRes(Context context, int colorRes, android.widget.ImageView view) {
        setImageTint(context, colorRes, view);
    }

    public static void setImageColorRes(Context context, int colorRes, android.widget.ImageView view) {
        setImageTint(context, colorRes, view);
    }

    // Glide request for a drawable resource with the given cache strategy.

    public static com.bumptech.glide.request.BaseRequestOptions loadIcon(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return fetchItem(res, manager, strategy);
    }

    public static com.bumptech.glide.request.BaseRequestOptions loadDrawable(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return fetchItem(res, manager, strategy);
    }

    public static com.bumptech.glide.request.BaseRequestOptions loadWithStrategy(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return fetchItem(res, manager, strategy);
    }

    public static com.bumptech.glide.request.BaseRequestOptions loadDrawableRes(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return fetchItem(res, manager, strategy);
    }

    @SuppressWarnings("unchecked")
    public static com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> getGlideRequest(int res, com.bumptech.glide.RequestManager manager, com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // The cast holds because fetchItem returns the RequestBuilder from load with the strategy
        // applied.
        return (com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>) fetchItem(res, manager, strategy);
    }

    // Lists: the default item animator.

    public static void setupRecyclerView(RecyclerView view) {
        disableAnimator(view);
    }

    public static void configureRecycler(RecyclerView view) {
        disableAnimator(view);
    }

    public static void configureRecyclerView(RecyclerView view) {
        disableAnimator(view);
    }

    public static void configure(RecyclerView view) {
        disableAnimator(view);
    }

    public static void prepareRecyclerView(RecyclerView view) {
        disableAnimator(view);
    }

    public static void setupList(RecyclerView view) {
        disableAnimator(view);
    }

    public static void styleRecyclerView(RecyclerView view) {
        disableAnimator(view);
    }

    /**
     * For the lists whose screens set no layout manager themselves: a vertical one, then the
     * default item animator.
     */
    public static void setLinearLayoutManager(RecyclerView view) {
        // Replaces any layout manager already set on the view.
        view.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(view.getContext()));
        disableAnimator(view);
    }

    public static void setupRecycler(RecyclerView view) {
        setLinearLayoutManager(view);
    }

    public static androidx.recyclerview.widget.LinearLayoutManager createLinearLayoutManager(RecyclerView recycler, int cacheSize, int orientation, boolean reverse) {
        // As with createLayoutManager, the manager comes back unattached.
        return createLayoutManager(recycler, cacheSize, orientation, reverse);
    }

    // Loading states: the returned handler (main looper) posts the reload.

    /**
     * Starts the shimmer, which the caller has just made visible.
     */
    public static Handler handlerFor(ShimmerFrameLayout shimmer) {
        shimmer.startShimmer();
        // Each call returns a new Handler; removeCallbacks only clears posts made through that
        // same instance, so keep the returned handler to cancel a pending post.
        return new Handler(android.os.Looper.getMainLooper());
    }

    public static Handler startShimmer(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler getHandler(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler getRootView(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler delayTarget(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler prepareShimmer(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler postTargetOf(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler getDelayView(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler getHandlerView(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler startShimmerView(ShimmerFrameLayout shimmer) {
        return handlerFor(shimmer);
    }

    public static Handler withVisibility(ProgressBar bar, int visibility) {
        // Unlike the shimmer variants, this handler is bound to the calling thread's Looper, which
        // is the main one only when called from the UI thread.
        return setBarVisibility(bar, visibility);
    }

    public static Handler setVisibility(ProgressBar bar, int visibility) {
        return setBarVisibility(bar, visibility);
    }

    public static Handler showView(ProgressBar bar, int visibility) {
        return setBarVisibility(bar, visibility);
    }

    public static Handler getPostingView(ProgressBar bar, int visibility) {
        return setBarVisibility(bar, visibility);
    }

    public static Handler getChildView(ProgressBar bar, int visibility) {
        return setBarVisibility(bar, visibility);
    }

    public static Handler setVisibilityForDelay(ProgressBar bar, int visibility) {
        return setBarVisibility(bar, visibility);
    }

    // Dates.

    /**
     * Puts today's date ("dd MMM yyyy") in the field.
     */
    public static void prepareDateField(TextView field) {
        setTextToday(field);
    }

    public static void disableKeyboard(TextView field) {
        // Like makeReadOnly, makeNonEditable and disableSoftInput, this only writes today's date;
        // the field's editability and keyboard stay as they were.
        setTextToday(field);
    }

    public static void makeReadOnly(TextView field) {
        setTextToday(field);
    }

    public static void makeNonEditable(TextView field) {
        setTextToday(field);
    }

    public static void disableSoftInput(TextView field) {
        setTextToday(field);
    }

    public static void setFormattedDate(Calendar cal, SimpleDateFormat format, TextView field) {
        setDateText(cal, format, field);
    }

    public static void configureDatePicker(android.widget.DatePicker picker, android.app.DatePickerDialog dialog) {
        showDatePicker(picker, dialog);
    }

    public static void hideYear(android.widget.DatePicker picker, android.app.DatePickerDialog dialog) {
        // Only caps the date at now and shows the dialog; the year stays shown.
        showDatePicker(picker, dialog);
    }

    public static String today() {
        // getCurrentDate is inherited from app.aeps.api.AppUtils, and its pattern sets the result.
        return getCurrentDate();
    }

    public static String startDate(String date) {
        // Passes the given date to the inherited getDateSevenDaysAgo, as getDefaultFromDate also
        // does.
        return getDateSevenDaysAgo(date);
    }

    public static String getDefaultFromDate(String date) {
        return getDateSevenDaysAgo(date);
    }

    public static String formatDate(String date) {
        // formatDate and toRequestDate call different inherited converters, one from MmDdYyyy and
        // one from DdMmmYyyy, so choose by the pattern of the date held.
        return toYyyySlashMmDdFromMmDdYyyy(date);
    }

    public static String toRequestDate(String date) {
        return toYyyySlashMmDdFromDdMmmYyyy(date);
    }

    public static String formatRequestDate(String date) {
        return toYyyySlashMmDdFromDdMmmYyyy(date);
    }

    // Forms.

    public static void showFieldError(androidx.fragment.app.Fragment fragment, int msgRes, com.google.android.material.textfield.TextInputLayout layout) {
        // Both names set the same resource text as the layout's error.
        setErrorText(fragment, msgRes, layout);
    }

    public static void showInputError(androidx.fragment.app.Fragment fragment, int msgRes, com.google.android.material.textfield.TextInputLayout layout) {
        setErrorText(fragment, msgRes, layout);
    }

    /**
     * For callers that hold a Context rather than an Activity; a null context is ignored.
     */
    public static void hideKeyboard(Context context, android.view.View view) {
        // Only the context is checked; a null view still throws NullPointerException.
        if (context != null) {
            ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
