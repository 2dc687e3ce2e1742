/*
 * Shows a titleless, custom-styled dialog with one message and an OK button. Pressing OK always
 * dismisses it. When hasAction is set, the click takes exactly one route, checking the flags in
 * order. If isKeyInjection is set, the message goes to the owning key-injection screen. Otherwise,
 * if closeActivity is set, the activity is simply finished. Failing both, the activity is treated
 * as the login screen and finished with a result intent that carries the message and that screen's
 * transaction id. Without hasAction, OK only closes the dialog.
 */
package device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;

import common.sdk.core.util.JsonUtil;
import in.agent.avnspay.app.R;

/**
 * 提示框
 */
public final class FingpayAlertDialog extends Dialog {
    public Activity activity;

    public String message;

    public boolean hasAction;

    public boolean isKeyInjection;

    public boolean closeActivity;

    public TextView messageView;

    public Button okButton;

    public FingpayAlertDialog(Activity activity, String message, boolean hasAction, boolean isKeyInjection, boolean closeActivity) {
        super(activity, R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.hasAction = hasAction;
        this.isKeyInjection = isKeyInjection;
        this.closeActivity = closeActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
        // Android throws.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.fingpay_custom_dialog);
        this.messageView = (TextView) findViewById(R.id.tv_message_fingpay);
        this.messageView.setText(this.message);
        this.okButton = (Button) findViewById(R.id.btn_ok_fingpay);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
                if (hasAction) {
                    if (isKeyInjection) {
                        // The cast throws ClassCastException when the activity is of another type;
                        // the null check only covers a null activity.
                        MATMKeyInjectionScreen screen = (MATMKeyInjectionScreen) activity;
                        if (screen != null) {
                            screen.onMessageConfirmed(message);
                        }
                    } else if (closeActivity) {
                        activity.finish();
                    } else {
                        // Same rule as above: this route requires the activity to be the login
                        // screen, or the cast throws.
                        MicroAtmLoginScreen screen = (MicroAtmLoginScreen) activity;
                        if (screen != null) {
                            String str = message;
                            Intent intent = new Intent();
                            // The status is false on this route, so the caller always sees the
                            // transaction as not successful.
                            intent.putExtra("TRANS_STATUS", false);
                            intent.putExtra("MESSAGE", str);
                            intent.putExtra("TXN_ID", screen.txnId);
                            new StringBuilder("TXN ID :").append(screen.txnId);
                            // A valid JSON message returns RESULT_OK; anything else returns
                            // RESULT_CANCELED, with TRANS_STATUS false either way.
                            if (JsonUtil.isValid(str)) {
                                screen.setResult(Activity.RESULT_OK, intent);
                            } else {
                                screen.setResult(Activity.RESULT_CANCELED, intent);
                            }
                            screen.finish();
                        }
                    }
                }
            }
        });
    }

}
