/*
 * Runs a card-payment flow on top of the shared static PaymentApplication. processTransaction
 * checks the order and signature container and then calls startPayment, which writes the
 * transaction type, EMV mode and formatted amounts into the application before it restarts the
 * session or checks the login session. Server replies come back through onSuccess and
 * handleFailure, which strip session fields from the JSON, add the order and shipper ids, and
 * report each outcome through setResultData with a per-event tag. After sign-in or an offline key
 * fetch, checkDefaultPostType either posts the pending operation, posts an invoice check, or
 * connects a card reader over USB, serial or a bonded Bluetooth device through chooseDevice and
 * connectDevice. When a reply asks for a signature, initializeSignatureView2 builds a drawing pad
 * whose PNG is posted back as UPDATE_TC; the static application, instance and prefs fields are
 * dereferenced throughout, so they must be assigned first.
 */
package app.payment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.DeviceBridge.PostType;
import app.reader.CardReader;

/**
 * State lives in public fields that the callbacks read and write. The default fields (type,
 * connection, email, mobile, merchant reference, date, amount) are what processTransaction
 * forwards to startPayment on every call.
 */
public class PaymentActivity extends LocationActivity implements PaymentListener,SignatureHost {
    public String[] labels;
    /**
     * Static, so every instance and callback shares one application object, and its fields carry
     * transaction state from startPayment through the device connection to the result callbacks.
     */
    public static PaymentApplication application;
    /**
     * In processTransaction, true means the order id must not be blank and startPayment is called
     * directly. The same value becomes application.autoSign, which makes checkDefaultPostType post
     * CHECK_INVOICE before any reader is connected.
     */
    public boolean offlineEnabled = true;
    /**
     * Gates the Continue button: a signature is captured and posted only while this is true. Both
     * Clear and Continue set it back to false.
     */
    public boolean signaturePending;
    public String merchantRef = "merchantRef1";
    /**
     * Forwarded by processTransaction into application.connectionType, where "usb" and "serial"
     * (any case) pick a wired path and anything else uses bonded Bluetooth devices.
     */
    public String connectionType = "bluetooth";
    /**
     * Numeric string used for the cash-back amount. startPayment sets it to "00" for every type
     * except PWCB, so only PWCB can carry a non-zero value into balanceAmount.
     */
    public String amount = "0.00";
    public List<String> history = new ArrayList<>();
    /**
     * Lowercase "sale" does not match the case-sensitive switch in startPayment, so it falls to
     * the default branch and still gives PostType.SALE, while the case-insensitive EMV check gives
     * EmvProcessor.SALE.
     */
    public String defaultType = "sale";
    /**
     * PNG bytes of the last captured signature, cleared to null when a new pad is built, and
     * Base64-encoded into the CAPTURE_SIGNATURE result.
     */
    public byte[] signature;  //imageByte
    public String defaultDate = "13-11-2015";
    public String terminalId;
    /**
     * Host frame for the signature pad. processTransaction rejects a payment with MD41 while this
     * is null, and failure handlers hide it when it is visible.
     */
    public FrameLayout signatureContainer;
    public Context context;
    public String pendingRef;
    /**
     * Set by initializeSignatureView2. onSuccess uses it to choose between showing the pad (tag
     * "1" path) and reporting the server response directly (tag "3" path).
     */
    public boolean signatureActive = false;
    public String defaultEmail = "merchant@acmepay.example";
    /**
     * Hex colour string passed to Color.parseColor for both buttons, so a value that does not
     * parse throws inside the UI runnable.
     */
    public String primaryColor;
    /**
     * Hex colour for the button pane and for the Clear button while it is pressed.
     */
    public String secondaryColor;
    /**
     * Copied into success and failure JSON as "orderId", together with shipperId, so the caller
     * can match a result to its order.
     */
    public String orderId = "111";
    public String shipperId = "123";
    public String defaultMobile = "9000000000";
    /**
     * Static preferences read by getPassword and getStoredName and written after initialization
     * succeeds. They must be assigned before those paths run.
     */
    public static SharedPreferences prefs;
    public Button continueButton;
    public Button clearButton;
    public SignatureView signatureView;
    public boolean hasSignature;
    /**
     * Static handle used by processTransaction and the initialization branches. Calls through it
     * reach whichever instance was stored there, which need not be this one.
     */
    public static PaymentActivity instance;
    public String userName;
    public Map<String, String> params;

    /**
     * Stores only the context. The static application, instance and prefs are not set here and
     * must be assigned elsewhere before any payment method runs.
     */
    public PaymentActivity(Context context) {
        this.context = context;
    }
    /**
     * Reports through application.setResultData, but passes null in place of jsonData, so the
     * caller's JSON never reaches the result.
     */
    public void notifyResult(String methodName, Boolean status, String responseCode,
                             String message, String txnId,
                             String amount, JSONObject jsonData) {
        this.application.setResultData(methodName, status, responseCode, message, txnId, amount, null);
    }
    /**
     * Entry point for a payment. It records the order, shipper and currency and validates the
     * container. Depending on offlineEnabled, network state and defaultType, it starts the payment
     * or reports an error code.
     */
    public void processTransaction(String s, Double amt,
                                   Double cash,
                                   String shipper, String currencyCode) {

        try {
            // Hides a pad left from a previous transaction so the new one starts without it on
            // screen.
            if(this.signatureActive)
            {
                this.signatureContainer.setVisibility(View.GONE);
            }
            int defResponseCode = TraceLog.LOG_NONE;
            orderId = s;
            this.shipperId = shipper;
            application.countryCode = currencyCode;
            // Runs after orderId, shipperId and countryCode are already stored, so a rejected call
            // still leaves those values behind.
            if (this.signatureContainer == null) {
                this.instance.notifyResult("processTransaction", false, "MD41",
                        application.getMessageByCode("MD41"), "", "", null);

                return;
            }
            // In this mode the order id is trimmed first, so an id of only spaces is rejected with
            // MD49 just like an empty one.
            if(offlineEnabled)
            {
                if (s.trim().equals("")) {
                    this.instance.notifyResult("processTransaction", false, "MD49",
                            application.getMessageByCode("MD49"), "", "", null);

                    return;
                }
                this.startPayment(defaultType, amt, terminalId, userName, defaultMobile, context, s,
                        offlineEnabled, defaultEmail, merchantRef, connectionType, defaultDate, amount, currencyCode);
            }
            else {
                // isOfflineMode returns application.isNetworkConnected(), so a true result here
                // leads straight into startPayment.
                if (this.instance.isOfflineMode()) {
                    this.startPayment(defaultType, amt, terminalId, userName, defaultMobile, context, s,
                            offlineEnabled,defaultEmail,merchantRef,connectionType,defaultDate,amount,currencyCode);
                } else {
                    // Otherwise only a SALE type, compared ignoring case, may proceed. Any other
                    // defaultType gets MD65 with "NA" and "00" as the id and amount.
                    if (defaultType.equalsIgnoreCase("SALE")) {
                        this.startPayment(defaultType, amt, terminalId, userName, defaultMobile, context, s,
                                offlineEnabled,defaultEmail,merchantRef,connectionType,defaultDate,amount,currencyCode);
                        return;
                    }
                    this.notifyResult("Post", false, "MD65", "Could not perform transaction in offline mode", "NA", "00", null);

                }
            }
        }
        catch(Exception ex)
        {
            // Any exception, such as a null order id in the trim above, is logged and handed to
            // ErrorReporter instead of producing a result callback.
            ex.printStackTrace();
            new ErrorReporter(ex, " Process trans", application);
        }
    }
    /**
     * Copies the request into application fields under different names: terminalId into
     * cardHolderName, userName into lastError2, responseCode into application.responseCode,
     * orderId into billPrefix and offlineEnabled into autoSign. It then resolves the post type,
     * EMV mode and cash-back before the session step.
     */
    public void startPayment(String type, Double amount, String terminalId, String userName, String responseCode
            , Context context, String orderId, boolean offlineEnabled,String emailId,
                             String txnRefNo,String connectionType,String dateTime,String avnCode,String currencyCode) {
        this.application.cardHolderName = terminalId;
        this.application.lastError2 = userName;
        // Amount is stored as a two-decimal string, for example 12.5 becomes "12.50". onSuccess
        // and connectDevice later read this value back as amount2.
        this.application.amount2 = this.formatAmount(amount);
        // Clears the response flag for startPayment before any session or device work begins.
        this.application.setResponseFlag("startPayment", false);

        application.countryCode =currencyCode;

        // Case-sensitive match on the request type. Any string not listed, including lowercase
        // "sale", "cash" or "cheque", gives PostType.SALE.
        switch (type)
        {
            case "PREAUTH":
                this.application.setTransactionType(PostType.PRE_AUTH);
                break;
            case "CASH WITHDRAWAL":
                this.application.setTransactionType(PostType.CASH_WITHDRAWAL);
                break;
            case "BALANCE ENQUIRY":
                this.application.setTransactionType(PostType.BALANCE_ENQUIRY);
                break;
            case "PWCB":
                this.application.setTransactionType(PostType.PWCB);
                break;
            case "CBWP":
                this.application.setTransactionType(PostType.CBWP);
                break;
            case "TIP":
                this.application.setTransactionType(PostType.TIP);
                break;
            case "SALE":
                this.application.setTransactionType(PostType.SALE);
                break;
            default:
                this.application.setTransactionType(PostType.SALE);
                break;
        }
        this.application.responseCode = responseCode;
        this.application.billPrefix = orderId;
        this.application.autoSign = offlineEnabled;
        this.application.connectionType = connectionType;
        // The EMV mode is chosen ignoring case, unlike the switch above. "cash" and "cheque"
        // change only emvMode, and PREAUTH or TIP keep EmvProcessor.SALE.
        EmvProcessor emvProcessor = EmvProcessor.SALE;
        if (type.equalsIgnoreCase("sale")) {
            this.application.emvMode = emvProcessor;
        } else if (type.equalsIgnoreCase("cash")) {
            this.application.emvMode = EmvProcessor.CASH;
        } else if (type.equalsIgnoreCase("cheque")) {
            this.application.emvMode = EmvProcessor.CHEQUE;
        } else if (type.equalsIgnoreCase("CBWP")) {
            this.application.emvMode = EmvProcessor.CBWP;
        } else if (type.equalsIgnoreCase("PWCB")) {
            this.application.emvMode = EmvProcessor.PWCB;
        } else if (type.equalsIgnoreCase("BALANCE ENQUIRY")) {
            this.application.emvMode = EmvProcessor.BALANCE_ENQUIRY;
        } else if((type.equalsIgnoreCase("CASH WITHDRAWAL"))){
            this.application.emvMode = EmvProcessor.CASH_WITHDRAWAL;
        }
        else {
            this.application.emvMode = emvProcessor;
        }
        // avnCode is the amount string processTransaction passes in, and an empty value zeroes the
        // cash-back source.
        if (avnCode.equals("")) {
            this.amount = "00";//defaulted to 00
        }
        // Only PWCB keeps the amount field. For example, amount "50" gives balanceAmount "50.00".
        // Every other type resets the field and gets "0.00".
        if (type.equals("PWCB")) {
            this.application.balanceAmount = this.formatAmount(Double.parseDouble(this.amount));
        } else {
            this.amount = "00";
            this.application.balanceAmount = this.formatAmount(Double.parseDouble(this.amount));
        }
        PaymentApplication app = this.application;
        // Without a DES key the session is restarted and nothing more happens here. A sign-in
        // reply later reaches onSuccess as SIGN_IN, which calls checkDefaultPostType.
        if (!app.hasDesKey()) {
            app.restartSession();

            return;
        }
        app.checkLoginSession();
    }
    /**
     * Works in two modes. With a frame reference, it only records the container and colours and
     * marks the pad active. With null, as onSuccess passes, it builds the pad on the UI thread
     * inside the container stored by an earlier call.
     */
    public void initializeSignatureView2(WeakReference<FrameLayout> frameLayout,
                                         String buttonColor, String svColor) {
        TraceLog.logLine(("Signature view used---------------------" + (frameLayout != null ? (Object) ((FrameLayout) frameLayout.get()) : (Object) "Null")));

        //method to show signature screen
        try {
            this.signatureActive = true;
            if (frameLayout != null) {
                this.signatureContainer = frameLayout.get();
                application.progressFrame = this.signatureContainer;
                // Blank colours are replaced by defaults. A null colour throws on trim and ends in
                // the catch below.
                if (buttonColor.trim().equals("")) {
                    buttonColor = "#55004A";
                }
                this.primaryColor = buttonColor;
                if (svColor.trim().equals("")) {
                    svColor = "#750F5A";
                }
                this.secondaryColor = svColor;
                application.buttonTextColor = this.primaryColor;
            } else {
                // Views must be created on the main thread. This branch depends on
                // signatureContainer, primaryColor and secondaryColor set by an earlier call with
                // a frame.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaymentActivity.this.signatureContainer.setVisibility(View.VISIBLE);
                        // Drops the previous capture so the CAPTURE_SIGNATURE result can only
                        // carry bytes from this pad.
                        PaymentActivity.this.signature = null;
                        TraceLog.logLine("Signature view initiated---------------------");
                        PaymentActivity.this.signatureView = new SignatureView(PaymentActivity.this.context);
                        PaymentActivity.this.signatureView.requestFocus();
                        PaymentActivity.this.signatureView.setVisibility(View.VISIBLE);
                        // -1 is opaque white, so the drawn strokes are captured against a white
                        // background.
                        PaymentActivity.this.signatureView.setBackgroundColor(-1);
                        PaymentActivity.this.signatureView.host = PaymentActivity.this;
                        PaymentActivity.this.continueButton = new Button(PaymentActivity.this.context);
                        PaymentActivity.this.continueButton.setText("Continue");
                        PaymentActivity.this.continueButton.setPadding(10, 10, 10, 10);
                        PaymentActivity.this.continueButton.setBackgroundColor(Color.parseColor(PaymentActivity.this.primaryColor));
                        PaymentActivity.this.continueButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //continue buttons
                                if (PaymentActivity.this.signaturePending) {
                                    // The message is sent before the pad is hidden and the bitmap
                                    // cache is cleared.
                                    PaymentActivity.application.sendMessage(1012);
                                    /*hiding signature view*/
                                    PaymentActivity.this.signatureContainer.setVisibility(View.GONE);
                            /*code to recycle the bitmap*/
                                    HashMap<String, Bitmap> bitmapCache = PaymentActivity.application.bitmapCache;
                                    // Recycles every cached bitmap and then empties the map, so
                                    // nothing can later fetch a bitmap that has already been
                                    // recycled.
                                    if (bitmapCache != null) {
                                        for (String key : bitmapCache.keySet()) {
                                            Bitmap bm = PaymentActivity.application.bitmapCache.get(key);
                                            if (bm != null) {
                                                bm.recycle();
                                            }
                                        }
                                        PaymentActivity.application.bitmapCache.clear();
                                    }

                                    // Marks the application as waiting for a server reply before
                                    // the signature post is sent.
                                    application.awaitingResponse = true;
                                    // Enabling the drawing cache is what lets getDrawingCache
                                    // return a bitmap of the strokes. createBitmap copies it, and
                                    // PNG is lossless, so the quality argument 0 does not reduce
                                    // detail.
                                    PaymentActivity.this.signatureView.setDrawingCacheEnabled(true);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    Bitmap.createBitmap(PaymentActivity.this.signatureView.getDrawingCache()).compress(Bitmap.CompressFormat.PNG, 0, stream);
                                    byte[] imageBytes = stream.toByteArray();
                                    PaymentActivity.this.signature = imageBytes;
                                    // The digest falls back to the bytes of "NA" if no image bytes
                                    // were produced.
                                    PaymentActivity.application.digest = imageBytes == null ? "NA".getBytes() : imageBytes;
                                    // Sends the signature as UPDATE_TC. The stroke path is cleared
                                    // only after the post is started.
                                    PaymentActivity.application.postTransaction(PostType.UPDATE_TC);
                            /*clearing visual state of the signature view*/
                                    SignatureView signatureView = PaymentActivity.this.signatureView;
                                    // Resetting the path and invalidating wipes the pad so a later
                                    // transaction starts blank.
                                    signatureView.path.reset();
                                    signatureView.invalidate();
                                    ((PaymentActivity) signatureView.host).signaturePending = false;
                                    TraceLog.logLine("Signature done---------------------");


                                }
                            }
                        });
                        PaymentActivity.this.clearButton = new Button(PaymentActivity.this.context);
                        PaymentActivity.this.clearButton.setText("Clear");
                        PaymentActivity.this.clearButton.setBackgroundColor(Color.parseColor(PaymentActivity.this.primaryColor));
                        PaymentActivity.this.clearButton.setPadding(10, 10, 10, 10);
                        PaymentActivity.this.clearButton.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                //clear screen button
                                switch (motionEvent.getAction()) {
                                    // 0 is ACTION_DOWN: the strokes are cleared as soon as the
                                    // button is pressed, and the colour switches to the secondary
                                    // shade. 1 is ACTION_UP, which restores the primary colour.
                                    case 0:
                                        PaymentActivity.this.clearButton.setBackgroundColor(Color.parseColor(PaymentActivity.this.secondaryColor));
                                        SignatureView signatureView = PaymentActivity.this.signatureView;
                                        signatureView.path.reset();
                                        signatureView.invalidate();
                                        ((PaymentActivity) signatureView.host).signaturePending = false;
                                        break;
                                    case 1:
                                        PaymentActivity.this.clearButton.setBackgroundColor(Color.parseColor(PaymentActivity.this.primaryColor));
                                        break;
                                }
                                // Returning false leaves the event unconsumed, so the button's
                                // normal touch handling still runs.
                                return false;
                            }
                        });
                        RelativeLayout relativeLayout = new RelativeLayout(PaymentActivity.this.context);
                        LinearLayout buttonPane = new LinearLayout(PaymentActivity.this.context);
                        buttonPane.setBackgroundColor(Color.parseColor(PaymentActivity.this.secondaryColor));
                        // 0 means horizontal orientation and 5 means Gravity.RIGHT, so Clear and
                        // then Continue sit side by side at the right, each with a 10-pixel right
                        // margin.
                        buttonPane.setOrientation(0);
                        buttonPane.setGravity(5);
                        buttonPane.setPadding(0, 15, 0, 15);
                        // -2 is WRAP_CONTENT, so each button is only as large as its text and
                        // padding.
                        LinearLayout.LayoutParams paneParams = new LinearLayout.LayoutParams(-2, -2);
                        paneParams.setMargins(0, 0, 10, 0);
                        buttonPane.addView(PaymentActivity.this.clearButton, paneParams);
                        buttonPane.addView(PaymentActivity.this.continueButton, paneParams);
                        // The pane fills the width (-1, MATCH_PARENT) and wraps its height. Rule
                        // 12 is ALIGN_PARENT_BOTTOM, and rule 3 (BELOW) anchors it under the
                        // signature view's id.
                        RelativeLayout.LayoutParams paneRelParams = new RelativeLayout.LayoutParams(-1, -2);
                        paneRelParams.addRule(12);
                        paneRelParams.addRule(3, PaymentActivity.this.signatureView.getId());
                        // The signature view fills the relative layout. The pane is added after
                        // it, so the pane is drawn on top at the bottom edge.
                        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(-1, -1);
                        relativeLayout.addView(PaymentActivity.this.signatureView, svParams);
                        relativeLayout.addView(buttonPane, paneRelParams);
                        // The layout fills the container's width and wraps its height.
                        PaymentActivity.this.signatureContainer.addView(relativeLayout, -1, -2);
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure while recording the frame or posting the runnable goes to ErrorReporter.
            // Exceptions thrown later inside the runnable are not caught here.
            new ErrorReporter(ex, " initializeSignatureView()", application);

        }
    }
    /**
     * Returns the paired Bluetooth devices whose names begin with one of three fixed prefixes. The
     * result may be empty, which chooseDevice reports as MD16.
     */
    public Set<BluetoothDevice> getBondedPosDevices (){
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
        Set<BluetoothDevice> filteredDevices = new HashSet<BluetoothDevice>();
        for (BluetoothDevice devices : pairedDevices) {

            // The third prefix includes a trailing space, so a name must have a space after that
            // word to match here. connectDevice's own check on that prefix has no space.
            if(devices.getName().startsWith("MPOS") || devices.getName().startsWith("QPOS") || devices.getName().startsWith("Mosambee ")){
                filteredDevices.add(devices);
            }
        }
        return filteredDevices;
    }
    /**
     * Returns application.isSessionExpired(), the same flag connectDevice checks before it starts
     * a connection.
     */
    public boolean isBusy() {
        return application.isSessionExpired();
    }
    /**
     * The id is stored both here and in application.cardHolderName, which startPayment also
     * overwrites.
     */
    public void setTerminalId(String terminalId) {

        this.application.cardHolderName = terminalId;
        this.terminalId = terminalId;
    }
    /**
     * For USB or serial, the device set is ignored and connectDevice runs with null. Otherwise
     * exactly one device is connected, none gives MD16, and two or more, or a null connection
     * type, give MD15.
     */
    public void chooseDevice(Set<BluetoothDevice> devices) {
        try {
            if (application.connectionType != null) {
                if(application.connectionType.toLowerCase().equals("usb") || application.connectionType.toLowerCase().equals("serial"))
                {
                    BluetoothDevice device = null;
                    connectDevice(device);

                }
                else{
                    if (devices.size() == 1) {
                        BluetoothDevice device = devices.toArray(new BluetoothDevice[devices.size()])[0];
                        connectDevice(device);
                    } else if (devices.size() == 0) {
                        this.application.setResultData("13", false, "MD16", this.application.getMessageByCode("MD16"), "00", "00", null);

                        return;
                    } else {
                        this.application.setResultData("14", false, "MD15", this.application.getMessageByCode("MD15"), "00", "00", null);
                    }
                }
            } else {
                this.application.setResultData("14", false, "MD15", this.application.getMessageByCode("MD15"), "00", "00", null);
            }
        } catch (Exception ex) {
            new ErrorReporter(ex, " setList", application);
        }
    }
    /**
     * Example: 7.0 becomes "7.00" and 12.345 becomes "12.35" after rounding.
     */
    public String formatAmount(Double d) {
        // Uses a fixed locale, so the decimal separator is always a dot and later
        // Double.parseDouble calls can read the value.
        return String.format(Locale.US, "%.2f", new Object[]{d});
    }
    /**
     * Returns the stored "password" preference, or an empty string when none is saved.
     */
    public String getPassword() {
        String str = "password";
        prefs.getString(str, "");
        int defResponseCode = TraceLog.LOG_NONE;

        return prefs.getString(str, "");
    }

    //starting communication with terminal
    public final void connectDevice(final BluetoothDevice bluetoothDevice)
    {
        PaymentApplication app = this.application;
        if (!app.isSessionExpired()) {

            try{
                // Resets the decline message, transaction id and card identifier so results from
                // the new connection are not mixed with the previous transaction.
                app.declineMessage = "";
                app.transactionId = "0";
                app.cardIdentifier = "NA";
                TraceLog.logLine("+++++++listItemClick");
                // For USB, the first name returned by findDevices is the key used to look up
                // deviceMap. An empty list gives MD39, and an IllegalArgumentException gives MD51.
                if (this.application.connectionType != null && this.application.connectionType.toLowerCase().equals("usb")){
                    try {
                        UsbDeviceFinder usbDeviceFinder = new UsbDeviceFinder();
                        final ArrayList<String> deviceList = usbDeviceFinder.findDevices(this.application.appContext);
                        if (deviceList.size() == 0) {
                            this.application.setResultData("deviceList == null---else", false, "MD39", this.application.getMessageByCode("MD39"), "", "", null);

                        } else {
                            TraceLog.logLine("+++++++USB");
                            app.deviceType = "QPOS";
                            // Only the first device found is used, even when several USB readers
                            // are attached.
                            app.usbDevice=UsbDeviceFinder.deviceMap.get(deviceList.toArray(new CharSequence[deviceList.size()])[0]);
                            this.application.initializeCardReader(CardReader.CardReaderListener.USB_OTG_CDC_ACM);
                            this.application.cardReader.openUsb(this.application.usbDevice);

                        }
                    } catch (IllegalArgumentException iae) {
                        this.application.setResultData("USBBBBB", false, "MD51", this.application.getMessageByCode("MD51"), "", "", null);
                    } catch (Exception ex) {
                        new ErrorReporter(ex, " usb communication", this.application);
                    }
                }
                else if (this.application.connectionType != null && this.application.connectionType.toLowerCase().equals("serial")){
                    new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                    try {
                        PaymentApplication app1 = this.application;
                        app1.deviceType = "QPOS";
                        // Messages 0 and 2 go to the UART handler in that order. A
                        // NoSuchMethodError from that path is reported as MD48, and other
                        // exceptions go to ErrorReporter.
                        app1.uartHandler.sendEmptyMessage(0);
                        app.uartHandler.sendEmptyMessage(2);

                    }
                    catch (NoSuchMethodError e)
                    {
                        this.application.setResultData("serial", false, "MD48", this.application.getMessageByCode("MD48"), "", "", null);
                    }
                    catch (Exception ex) {
                        new ErrorReporter(ex, "Serial communication", this.application);
                    }
                }
                else if (bluetoothDevice != null && bluetoothDevice.getName().startsWith("Mosambee")) {

                    try {
                        this.application.bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        this.application.bluetoothSocket.connect();
                    } catch (IOException e) {
                        try {
                            this.application.emvHandler.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                    // The device name is kept in authCode for this reader type.
                    app.authCode=bluetoothDevice.getName();

                    if (!this.application.bluetoothSocket.isConnected()) {
                        this.application.setResultData("listItemClick", false, "MD19", this.application.getMessageByCode("MD19"), "", "", null);

                    } else {
                        PaymentApplication app2 =this.application;

                        // A CheckStatusCallback runs on a new thread once the socket reports
                        // connected. The thread is stored on the application.
                        app2.workerThread = new Thread(new CheckStatusCallback(app2));
                        app2.workerThread.start();
                    }
                }
                else if(bluetoothDevice!=null && (bluetoothDevice.getName().startsWith("MPOS") || bluetoothDevice.getName().startsWith("QPOS"))){
                    app.deviceType="QPOS";
                    app.devicePath =bluetoothDevice.getAddress();
                    app.cardReader = CardReader.getInstance(CardReader.CardReaderListener.BLUETOOTH_2Mode);
                    Context appContext = app.appContext;
                    PaymentApplication controller = PaymentApplication.getInstance(appContext);
                    // one trade handler is shared across connections
                    if (CardTradeHandler.instance == null) {
                        CardTradeHandler.instance = new CardTradeHandler(appContext, controller, app.cardReader, null);
                    }
                    this.application.binValidator = CardTradeHandler.instance;

                    if(app.cardReader != null) {
                        app.cardReader.setContext(app.appContext);
                        // The listener gets a main-looper handler, so the reader's callbacks are
                        // delivered on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        app.cardReader.initListener(handler,app.binValidator);
                        try
                        {
                            // The old socket reference is dropped and a new one is created for
                            // this device. A failure here goes to ErrorReporter, and the
                            // connection continues.
                            if(app.bluetoothSocket!=null){
                                app.bluetoothSocket=null;
                            }

                            app.bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

                        } catch (Exception ex) {
                            new ErrorReporter(ex, " BLUETOOTH_UUID", this.application);
                        }
                        // A reader that is still connected is disconnected before message 1002 is
                        // sent.
                        if(app.cardReader.isConnected())
                        {
                            app.cardReader.disconnect();
                        }
                        app.sendMessage(1002);
                        this.application.binValidator.cardSwiped=false;
                        CardTradeHandler cth=this.application.binValidator;
                        // Sum of the sale and cash-back strings. For example, amount2 "100.00" and
                        // balanceAmount "20.00" give "120.00". Both must parse as doubles, or the
                        // outer catch reports the error.
                        cth.lastCardData = String.format("%.2f", new Object[] {
                                Double.parseDouble(cth.controller.amount2) + Double.parseDouble(cth.controller.balanceAmount)
                        });

                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                new ErrorReporter(ex, " onclickListener", this.application);
            }
        } else if (!this.application.isNetworkConnected()) {
            this.notifyResult("Login Status check", false, "MD62", this.getErrorMessage("MD62"), "NA", "NA", null);
        }
    }
    /**
     * Parses application.transactionId as a long, with "NA" in any case treated as 0. For example,
     * "000123" gives 123. Any other non-numeric id throws NumberFormatException.
     */
    public Long getAmountValue() {
        String str = application.transactionId;
        if ("NA".equalsIgnoreCase(str)) {
            str = "00";
        }
        Long valueOf = Long.valueOf(Long.parseLong(str));
        return valueOf;
    }
    /**
     * Returns the "name" preference that the initialization success branch writes, or an empty
     * string.
     */
    public String getStoredName() {
        String str = "name";

        return prefs.getString(str, "");
    }
    /**
     * For the six card-present types, autoSign sends CHECK_INVOICE first, and onSuccess connects
     * the reader when that reply arrives. Without autoSign the reader is connected here. Any other
     * pending operation is posted as it is.
     */
    public final void checkDefaultPostType() {
        try {
            if (application.pendingOperation.equals(PostType.SALE) || application.pendingOperation.equals(PostType.PRE_AUTH)
                    || application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)
                    || application.pendingOperation.equals(PostType.CASH_WITHDRAWAL) || application.pendingOperation.equals(PostType.BALANCE_ENQUIRY)) {
                if (application.autoSign == true) {
                    application.postTransaction(PostType.CHECK_INVOICE);
                    return;
                }
                // Mirrors the CHECK_INVOICE branch in onSuccess: USB or serial connects with no
                // device, and anything else picks from bonded Bluetooth devices.
                if(application.connectionType.toLowerCase().equalsIgnoreCase("usb")|| application.connectionType.toLowerCase().equalsIgnoreCase("serial"))
                {
                    BluetoothDevice device = null;
                    connectDevice(device);
                }else
                {
                    chooseDevice(getBondedPosDevices());
                }

            } else {
                application.postTransaction(application.pendingOperation);
            }
        } catch (Exception ec) {
            new ErrorReporter(ec, " check default post type", application);
        }
    }
    /**
     * Dispatches a successful server reply by event type. Most branches remove sessionId and often
     * DES3Key before the JSON is handed to setResultData with a fixed tag string.
     */
    public void onSuccess(JSONObject result, PostType response) {
        //result is a JSON response where response is event
        if (response == PostType.SIGN_IN) {
            checkDefaultPostType();
            return;
        } else if (response == PostType.SALE_COMPLETE || response == PostType.VOID) {
            result.remove("sessionId");
            result.remove("DES3Key");
            application.setResultData("7", true, "NA", application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
        } else if (response == PostType.CAPTURE_SIGNATURE) {
            try {
                result.put("signature", Base64.encodeToString(this.signature, Base64.DEFAULT));
                result.remove("sessionId");
                if (application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)) {
                    result.put("cashBack", application.balanceAmount);
                    result.put("amount", application.amount2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The transaction id comes from getAmountValue, so a non-numeric id other than "NA"
            // throws here, outside the JSON try block.
            application.setResultData("4", true, "NA", application.getStringOrNA(result, "message"), getAmountValue().toString(), application.getStringOrNA(result, "amount"), result);
            return;

        } else if (response == PostType.UPI_COLLECT) {
            result.remove("sessionId");
            result.remove("DES3Key");
            // UPI collect reports the locally formatted amount2 instead of an amount from the
            // reply.
            application.setResultData("UPI Collect", true, "NA", application.getStringOrNA(result, "message"), application.transactionId, application.amount2, result);
            return;
        } else if (response == PostType.UPI_TXN_STATUS) {
            result.remove("sessionId");
            result.remove("DES3Key");
            application.setResultData("UPI Transaction Status", true, "NA", application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            return;
        } else if (response == PostType.SALE || response == PostType.PRE_AUTH || response == PostType.PWCB
                || response == PostType.CBWP || response == PostType.BALANCE_ENQUIRY || response == PostType.CASH_WITHDRAWAL)
        {
            TraceLog.logLine("SALE response received---------------------");
            try {
                result.remove("sessionId");
                result.put("orderId", this.orderId);
                result.put("shipperId", this.shipperId);
                if (this.signatureActive) {
                    if (application.getStringOrNA(result, "isSignatureRequired").equals("true")) {
                        TraceLog.logLine("Inside isSignatureRequired:  true");
                        application.sendMessage(1011);
                        initializeSignatureView2(null, null, null);
                        return;
                    }
                    TraceLog.logLine(("Inside isSignatureRequired:  false- ----" + application.pendingOperation));

                    // For cash-back types, any server cashBack and amount are replaced by the
                    // values from startPayment, so the caller sees the same split it requested.
                    if (application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)) {
                        if (result.has("cashBack")) {
                            result.remove("cashBack");
                        }
                        if (result.has("amount")) {
                            result.remove("amount");
                        }
                        result.put("cashBack", application.balanceAmount);
                        result.put("amount", application.amount2);
                    }
                    // emvData is removed before the result is returned.
                    if (result.has("emvData")) {
                        result.remove("emvData");
                    }
                    // A balance enquiry reports application.batchNumber2 both in the message text
                    // and as the amount.
                    if(response==PostType.BALANCE_ENQUIRY)
                    {
                        application.setResultData("onSuccess Balance", true, "NA", "Your account balance is "+application.batchNumber2, getAmountValue().toString(), application.batchNumber2, result);
                        return;
                    }
                    application.setResultData("1", true, "NA", application.getStringOrNA(result, "message"), getAmountValue().toString(), application.getStringOrNA(result, "amount"), result);
                    return;
                }
                // Without an active pad, a required signature in transaction mode "1" gives MD37.
                // Otherwise the result is built from application.response.data, not from the
                // result argument.
                TraceLog.logLine("Inside isSignatureRequired Acmepay:  true");

                if (application.getStringOrNA(result, "isSignatureRequired").equals("true") && application.getTransactionFields().get("transactionMode").equals("1")) {
                    application.setResultData("2", false, "MD37", application.getMessageByCode("MD37"),"","",null);
                } else {
                    if (application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)) {
                        if (result.has("cashBack")) {
                            result.remove("cashBack");
                        }
                        if (result.has("amount")) {
                            result.remove("amount");
                        }
                        result.put("cashBack", application.balanceAmount);
                        result.put("amount", application.amount2);
                    }

                    if (result.has("emvData")) {
                        result.remove("emvData");
                    }
                    application.setResultData("3", true, "NA", application.getStringOrNA(application.response.data, "message"), getAmountValue().toString(), application.getStringOrNA(application.response.data, "amount"), application.response.data);
                }
                // Response fields are cleared only on this path. The early returns above leave
                // them in place.
                application.responseFields.clear();
                return;
            } catch (Exception e) {
                new ErrorReporter(e, " onsuccess()", application);
                return;
            }

        } else if (response == PostType.TRANSACTION_RECEIPT)
        {
            result.remove("DES3Key");
            result.remove("sessionId");
            try {
                if (application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)) {

                    result.put("cashBack", application.balanceAmount);
                    result.put("amount", application.amount2);
                }
                result.put("orderId", orderId);
                result.put("shipperId", shipperId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            application.setResultData("6", true, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.getStringOrNA(result, "transactionId"), application.getStringOrNA(result, "amount"), result);

            return;

        } else if (response == PostType.PAY_BY_LINK) {
            application.setResultData("10 Payby link", true, "NA", "SMS/Email has been sent successfully to " + application.recipient + ".", application.transactionId, "", result);
            return;
        } else if (response == PostType.CASH || response == PostType.CHEQUE) {
            result.remove("sessionId");
            result.remove("DES3Key");
            application.setResultData("7", true, "NA", application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            return;
        } else if (response == PostType.RECEIPT)
        {
            try {
                result.put("orderId", this.orderId);
                result.put("shipperId", this.shipperId);
                if (application.pendingOperation.equals(PostType.CBWP) || application.pendingOperation.equals(PostType.PWCB)) {
                    result.put("cashBack", application.balanceAmount);
                    result.put("amount", application.amount2);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            result.remove("sessionId");

            result.remove("DES3Key");
            application.setResultData("5", false, "MD29", application.getMessageByCode("MD29"), "", "", null);


            return;
        } else if (response == PostType.TIP)
        {

            result.remove("sessionId");
            result.remove("DES3Key");
            // TIP reports "NA" as the message and null as the amount.
            application.setResultData("9", true, "NA", "NA", application.transactionId, null, result);
            return;
        } else if (response == PostType.EMAIL)
        {
            application.setResultData("11", true, "NA", "Email has been sent.", application.transactionId, "", result);
            return;
        } else if (response == PostType.SMS)
        {
            // The SMS branch reports a fixed message text. PAY_BY_LINK, by contrast, names
            // application.recipient.
            application.setResultData("10", true, "NA", "SMS has been sent to null", application.transactionId, "", result);
            return;

        } else if (response == PostType.SETTLEMENT)
        {
            // Settlement reports "00" for both the transaction id and the amount.
            application.setResultData("8", true, "NA", application.getStringOrNA(result, "message"), "00", "00", result);
            return;

        } else if (response == PostType.FETCH_OFFLINE_KEY)
        {
            checkDefaultPostType();
            return;
        } else if (response == PostType.HISTORY || response == PostType.ADVANCE_HISTORY)
        {
            application.setResultData("12", true, "NA", "NA", "00", "", result);
            return;
        } else if (response == PostType.CHECK_INVOICE)
        {
            if (!application.connectionType.toLowerCase().equalsIgnoreCase("usb")&& !application.connectionType.toLowerCase().equalsIgnoreCase("serial")) {
                chooseDevice(getBondedPosDevices());
            }
            else{
                this.connectDevice(null);
            }
            return;
        } else if (response == PostType.INITIALIZATION_FETCH_OFFLINE_KEY)
        {
            // Copies the instance's user name and terminal id into the application. The
            // cardHolderName just set by setTerminalId is then saved under both the "name" and
            // "username" keys.
            this.application.lastError2 = this.instance.userName;
            this.instance.setTerminalId(terminalId);
            prefs.edit().putString("name", application.cardHolderName).apply();
            prefs.edit().putString("username", application.cardHolderName).apply();
            this.application.setResultData("initializationSetup", true, "NA", "Initialization Complete", "NA", "NA", null);

            return;
        } else if (response == PostType.BHARAT_QR) {

            try {
                result.remove("sessionId");
                result.remove("DES3Key");
                // JSONObject.put returns the same object, so the result passed on has the QR
                // fields removed and the "amount" field added.
                result.remove("qrFields");
                application.setResultData("qr_code", true, "NA", "Qr Generated successfully.", application.batchNumber, application.amount2,
                        result.put("amount", application.amount2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;

        } else if (response == PostType.BHARAT_QR_CHECK_STATUS) {
            result.remove("sessionId");
            result.remove("DES3Key");
            application.setResultData("7", true, "NA", application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            return;
        } else {
            // Any event not listed above is reported as a success with tag "13" and the raw
            // result.
            application.setResultData("13", true, "NA", "NA", "00", "", result);
            return;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Looks up the text for an error code such as "MD62" through the application.
     */
    public String getErrorMessage(String errorCode) {
        return this.application.getMessageByCode(errorCode);
    }
    /**
     * Returns application.isNetworkConnected(). processTransaction starts the payment directly
     * when this is true.
     */
    public boolean isOfflineMode() {
        return application.isNetworkConnected();
    }
    /**
     * Reports server failures by event type. A null result gives MD09 before any branch reads it.
     * Most card-payment branches hide a visible signature pad and add the order and shipper ids
     * before reporting tag "21".
     */
    public void handleFailure(final JSONObject result, final PostType response) {
        try {
            if (result == null) {
                application.setResultData("15", false, "MD09", application.getMessageByCode("MD09"), null, null, null);

            } else if (response == PostType.SI) {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                application.setResultData("20", false, "MD01", application.getMessageByCode("MD01"), null, "",null);
            } else if (response == PostType.TRANSACTION_RECEIPT)
            {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                result.remove("DES3Key");
                result.remove("sessionId");
                application.setResultData("19", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.getStringOrNA(result, "transactionId"), "", result);

            } else if (response == PostType.SALE)
            {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);


            } else if (response == PostType.PWCB)
            {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);


            } else if (response == PostType.RECEIPT)
            {
                result.remove("DES3Key");
                result.remove("sessionId");
                application.setResultData("18", true, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.getStringOrNA(result, "transactionId"), application.getStringOrNA(result, "amount"), result);

            } else if (response == PostType.TIP)
            {

                result.remove("sessionId");
                result.remove("DES3Key");
                application.setResultData("7", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, null, result);

            } else if (response == PostType.INITIALIZATION_FETCH_OFFLINE_KEY) {
                this.application.lastError2 = this.instance.userName;
                this.instance.setTerminalId(terminalId);
                this.application.setResultData("initializationSetup", false, "NA", "Initialization Failed", "NA", "NA", null);

                return;

            } else if (response == PostType.CHECK_INVOICE) {

                result.remove("DES3Key");
                result.remove("sessionId");
                String message = application.getStringOrNA(result, "message");
                if (message.equals("Error report. Please contact mosambee")) {
                    application.setResultData("16", false, "MD14", message, application.getStringOrNA(result, "transactionId"), application.getStringOrNA(result, "amount"), null);

                } else {
                    result.remove("message");
                    application.setResultData("17", true, "MD14", application.getMessageByCode("MD14"), application.getStringOrNA(result, "transactionId"), application.getStringOrNA(result, "amount"), result);

                }
            } else if ((response == PostType.CBWP) || (response == PostType.PWCB)) {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            } else if (response == PostType.SETTLEMENT)
            {
                result.remove("sessionId");
                result.remove("DES3Key");
                application.setResultData("7", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), "NA", "NA", result);

            } else if (response == PostType.OFFLINE_SIGN_IN)
            {

                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");
                    result.remove("cardRange");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            } else if (response == PostType.CASH_WITHDRAWAL) {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            } else if (response == PostType.BALANCE_ENQUIRY) {
                if (this.signatureContainer != null && this.signatureContainer.getVisibility() == View.VISIBLE) {
                    this.signatureContainer.setVisibility(View.GONE);
                }
                try {
                    result.put("orderId", this.orderId);
                    result.put("shipperId", this.shipperId);
                    result.remove("sessionId");
                    result.remove("DES3Key");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            } else {
                result.remove("sessionId");
                result.remove("DES3Key");
                application.setResultData("21", false, application.getStringOrNA(result, "responseCode"), application.getStringOrNA(result, "message"), application.transactionId, application.getStringOrNA(result, "amount"), result);
            }

        } catch (Exception ex) {
            // An exception while building a failure result, such as a JSON field being null, goes
            // to ErrorReporter, and no result is reported.
            ex.printStackTrace();
            new ErrorReporter(ex, " onFailure ", application);
        }
    }
}
