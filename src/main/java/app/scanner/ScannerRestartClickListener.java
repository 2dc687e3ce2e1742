/*
 * Click listener that calls hideStatusView on its CustomScannerActivity, the same action
 * ScannerRestartTask runs on a timer after a scan.
 */
package app.scanner;

import android.view.View;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

public final class ScannerRestartClickListener implements View.OnClickListener {
        public final CustomScannerActivity activity;

        public ScannerRestartClickListener(final CustomScannerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            this.activity.hideStatusView();
        }
    }
