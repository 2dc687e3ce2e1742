/*
 * Runs a full-screen QR scanner for an Aadhaar code on a DecoratedBarcodeView, with
 * CustomCaptureManager driving the camera and the decoding. onCreate builds the views, attaches
 * listeners to the two close icons, sets the focus mode, registers the activity as the manager's
 * host and starts decoding. Resume, pause, destroy and saved-state callbacks are each forwarded to
 * the manager so the camera follows the activity's lifecycle. The camera permission decides
 * whether the prompt container is shown, both on each resume and after a permission request
 * returns. hideStatusView restarts scanning once the status panel is dismissed.
 */
package in.agent.avnspay.app.aeps.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.scanner.CustomCaptureManager;
import app.scanner.ScannerFinishClickListener;
import app.scanner.ScannerRestartClickListener;
import app.scanner.SettingsOpenListener;

import in.agent.avnspay.app.R;

public class CustomScannerActivity extends Activity implements CustomCaptureManager.ScannerHost {

    public static final int NO_FLAGS = 0;


    public DecoratedBarcodeView barcodeScannerView;
    public CustomCaptureManager captureManager;
    public String lastResult;
    public String aadhaarNumber;
    public ImageView closeButton;
    public ImageView statusCloseButton;
    public View statusContainer;
    public View promptContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or the framework
        // throws, so this call has to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_custom_scanner);

        barcodeScannerView = findViewById(R.id.barcode_scanner);

        closeButton = findViewById(R.id.close);
        statusCloseButton = findViewById(R.id.status_close);
        statusContainer = findViewById(R.id.status_container);
        TextView failureReason = findViewById(R.id.failure_reason);
        TextView failureReasonDesc = findViewById(R.id.failure_reason_desc);
        promptContainer = findViewById(R.id.prompt_container);

        TextView statusView = findViewById(R.id.status_view);
        statusView.setText("Scan Aadhaar QR Code");
        closeButton.setOnClickListener(new ScannerFinishClickListener(this));
        statusCloseButton.setOnClickListener(new ScannerRestartClickListener(this));

        captureManager = new CustomCaptureManager(this, barcodeScannerView);

        // Focus settings are changed after the manager exists but before decode starts, with
        // autofocus enabled in AUTO mode.
        CameraSettings settings = barcodeScannerView.getBarcodeView().getCameraSettings();
        settings.setAutoFocusEnabled(true);
        settings.setFocusMode(CameraSettings.FocusMode.AUTO);

        // The host is assigned before initializeFromIntent and decode, so it is in place before
        // scanning begins; savedInstanceState lets the manager read back what its
        // onSaveInstanceState stored.
        captureManager.host = this;
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the capture manager
        captureManager.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first, and only keys it does not consume fall through to
        // the default Activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }




    public final void hideStatusView() {
        // The visibility check makes this a no-op when the panel is already hidden, so extra calls
        // do not restart decoding or resume the manager a second time.
        if (statusContainer.getVisibility() == View.VISIBLE) {
            statusContainer.setVisibility(View.GONE);
            captureManager.decode();
            captureManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined. An empty grantResults array, as when the request is
        // interrupted, leaves granted false and goes straight to the toast.
        boolean granted = false;
        if (grantResults.length > 0) {
            granted = grantResults[0] != PackageManager.PERMISSION_DENIED;
            if (!granted) {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (!showRationale) {
                    // user also checked "never ask again",
                    // so explain the permission again and direct
                    // the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("App needs Camera permission for QR code scanning.");
                    // Not cancelable, so the settings button is the only way to leave the dialog.
                    builder.setCancelable(false);
                    SettingsOpenListener clickListener = new SettingsOpenListener(this);
                    builder.setPositiveButton("Open Settings", clickListener);
                    Dialog dialog = builder.create();

                    // Showing a dialog on an activity that is finishing can fail because its
                    // window is going away, so it is skipped in that case.
                    if (!isFinishing())
                        dialog.show();

                }
            }
        }

        // The toast appears on every denial, including alongside the settings dialog above; a
        // grant only reveals the prompt.
        if (!granted) {
            Toast.makeText(CustomScannerActivity.this, "Please provide necessary permission to capture your Code", Toast.LENGTH_LONG).show();
        } else {
            promptContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Checked again on every resume, so coming back from the app settings after granting the
        // camera shows the prompt without a new request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            promptContainer.setVisibility(View.VISIBLE);
        }else{
            promptContainer.setVisibility(View.GONE);
        }
        // The manager is resumed whether or not the camera permission is held.
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's entries go into the same bundle that onCreate later passes back to
        // initializeFromIntent.
        captureManager.onSaveInstanceState(outState);
    }
}
