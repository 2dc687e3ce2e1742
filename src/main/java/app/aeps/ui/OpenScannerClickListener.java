/*
 * Button handler that starts the scanner activity from the host fragment with request code 911, so
 * the scan result comes back to that fragment's onActivityResult under the same code.
 */
package app.aeps.ui;

import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

/**
 * Opens the code scanner screen and waits for its result.
 */
public final class OpenScannerClickListener implements View.OnClickListener {

    public final AepsMainFragment host;

    public OpenScannerClickListener(AepsMainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.startActivityForResult(new Intent(
                host.activity,
                CustomScannerActivity.class
                ),
                911
        );
    }
}
