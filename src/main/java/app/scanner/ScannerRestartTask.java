/*
 * Runnable that calls hideStatusView on its CustomScannerActivity. CustomCaptureManager posts it
 * 2000 ms after showing the status container.
 */
package app.scanner;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

public final class ScannerRestartTask implements Runnable {
            public final CustomScannerActivity activity;

            public ScannerRestartTask(final CustomScannerActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                this.activity.hideStatusView();
            }
        }
