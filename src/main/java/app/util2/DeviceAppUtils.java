/*
 * Static helpers that join payment data and card-reader frames. Each buildRow method appends one
 * PaymentApplication value to a pending builder, moves that builder's text and a reset string into
 * the output, and returns a new builder seeded with the next text, so rows can be chained call by
 * call. The other helpers wrap sending one adapter command, sending followed by a timed exchange,
 * hex-encoding a response frame, and posting result tasks to a Handler; the rest are aliases.
 */
package app.util2;

import android.os.Handler;

import app.bluetooth.AdapterController;
import app.bluetooth.BaseAdapter;
import app.bluetooth.CommandFrameBuilder;
import app.bluetooth.ResponseFrame;
import app.bluetooth.TransactionResultTask;
import app.bluetooth.UpdateStatusTask;
import app.payment.PaymentApplication;
import app.util.BtUtil;

/**
 * The AppUtils members that take card-reader and payment types. They live beside the home
 * (app.util2.AppUtils, which this class extends) so that the home compiles without the device
 * internals; callers reach the plain members through this class as well.
 */
public class DeviceAppUtils extends AppUtils {

    /**
     * temp is not cleared and keeps its content; the caller carries on with the returned builder,
     * which starts as newValue.
     */
    public static StringBuilder buildRowUserId(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        // Example: temp "ID:" with user id 42, reset "\n" and newValue "LAT:" appends "ID:42\n" to
        // output and returns a builder holding "LAT:".
        temp.append(app.getUserId2());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    /**
     * Same pattern as buildRowUserId, using the scale X value; appendLatitude leads here.
     */
    public static StringBuilder buildRowScaleX(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getScaleX());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    /**
     * Same pattern, using the scale Y value; appendLongitude leads here.
     */
    public static StringBuilder buildRowScaleY(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getScaleY());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    /**
     * Same pattern, using the session key; appendSessionId leads here.
     */
    public static StringBuilder buildRowSessionKey(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        temp.append(app.getSessionKey());
        output.append(temp.toString());
        output.append(reset);
        return new StringBuilder(newValue);
    }

    /**
     * The frame is built and sent in one step; nothing is awaited.
     */
    public static void sendPacket(int type, int sub, int command, byte[] data, BaseAdapter adapter) {
        adapter.sendCommand(new CommandFrameBuilder(type, sub, command, data));
    }

    /**
     * The command goes out before exchange, so the reply read is the one to this command.
     */
    public static ResponseFrame sendAndGet(int type, int sub, int command, BaseAdapter adapter, int timeout) {
        // Unlike sendPacket, this frame carries no data bytes; whatever exchange returns within
        // the timeout is passed back unchanged.
        adapter.sendCommand(new CommandFrameBuilder(type, sub, command));
        return adapter.exchange(timeout);
    }

    /**
     * The task runs on the thread that owns the handler's Looper, not on the caller's thread.
     */
    public static void postRunnable1(AdapterController deviceController, AdapterController.ResultCode action, Handler handler) {
        handler.post(new TransactionResultTask(deviceController, action));
    }

    public static void postRunnable2(AdapterController deviceController, AdapterController.UpdateResult action, Handler handler) {
        // Same hand-off as postRunnable1, but it carries an update result in an UpdateStatusTask.
        handler.post(new UpdateStatusTask(deviceController, action));
    }

    public static String encodeFrame(ResponseFrame responseFrame, int offset) {
        // The offset and the frame's full getLength() are passed to readBytes, and the bytes it
        // returns become upper-case hex.
        return BtUtil.toHex(responseFrame.readBytes(offset, responseFrame.getLength()));
    }

    /**
     * From here down the methods add no behavior: the append methods map onto the buildRow
     * methods, sendCommand onto sendPacket, readString and responseToHex onto encodeFrame, and
     * postTransactionResult and dispatchAction onto postRunnable1.
     */
    public static StringBuilder appendUserId(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        return buildRowUserId(app, temp, output, reset, newValue);
    }

    public static StringBuilder appendSessionId(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        return buildRowSessionKey(app, temp, output, reset, newValue);
    }

    public static StringBuilder appendLatitude(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        return buildRowScaleX(app, temp, output, reset, newValue);
    }

    public static StringBuilder appendLongitude(PaymentApplication app, StringBuilder temp, StringBuilder output, String reset, String newValue) {
        return buildRowScaleY(app, temp, output, reset, newValue);
    }

    public static void sendCommand(int type, int sub, int command, byte[] data, BaseAdapter adapter) {
        sendPacket(type, sub, command, data, adapter);
    }

    public static String readString(ResponseFrame responseFrame, int offset) {
        return encodeFrame(responseFrame, offset);
    }

    public static String responseToHex(ResponseFrame responseFrame, int offset) {
        return encodeFrame(responseFrame, offset);
    }

    public static void postTransactionResult(AdapterController deviceController, AdapterController.ResultCode action, Handler handler) {
        postRunnable1(deviceController, action, handler);
    }

    public static void dispatchAction(AdapterController deviceController, AdapterController.ResultCode action, Handler handler) {
        postRunnable1(deviceController, action, handler);
    }
}
