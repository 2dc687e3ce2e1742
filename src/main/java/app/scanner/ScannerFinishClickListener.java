/*
 * Click listener that calls finish() on the CustomScannerActivity it was built with, closing the
 * scanner with whatever result it has set.
 */
package app.scanner;

import android.view.View;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

public final class ScannerFinishClickListener implements View.OnClickListener {
        public final CustomScannerActivity activity;

        public ScannerFinishClickListener(final CustomScannerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            this.activity.finish();
        }
    }
