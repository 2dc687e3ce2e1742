/*
 * Dialog button listener that builds an ACTION_APPLICATION_DETAILS_SETTINGS intent for the
 * activity's own package and starts it from that activity, opening the system app-details screen
 * for this app.
 */
package app.scanner;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

import java.util.Objects;

public final class SettingsOpenListener implements DialogInterface.OnClickListener {
        public final CustomScannerActivity activity;

        public SettingsOpenListener(final CustomScannerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            final CustomScannerActivity activity = this.activity;

            // Throws at once if the listener was built with a null activity, before any intent is
            // made.
            Objects.requireNonNull(activity);

            final Intent aIntent = new Intent();

            aIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            // Uri.fromParts gives a "package:" URI followed by the package name, which is the data
            // form this settings action takes.
            aIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));

            try {
                // If no activity handles the intent, the exception is swallowed and the click has
                // no further effect.
                activity.startActivity(aIntent);
            } catch (ActivityNotFoundException e) {
                // Ignore
            }
        }
    }
