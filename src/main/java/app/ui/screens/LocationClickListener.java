/*
 * Opens the location chooser screen for a ContactDetailsFragment, first asking for location
 * permissions where the platform grants them at run time. The chosen result returns to the
 * fragment under its locationRequestCode.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import app.api.parse.PermissionUtils;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class LocationClickListener implements View.OnClickListener {
    public final ContactDetailsFragment fragment;

    public LocationClickListener(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils.isRuntimePermissionSupported()) {
            // When any permission is missing, this click only requests them with request code 104
            // and does not open the chooser.
            if (!PermissionUtils.hasPermissions(this.fragment.activity, PermissionUtils.locationPermissions)) {
                androidx.core.app.ActivityCompat.requestPermissions(this.fragment.activity,
                        PermissionUtils.locationPermissions,
                        104);
            } else {
                Intent intent = new Intent(this.fragment.context, ChooseLocationScreen.class);
                this.fragment.startActivityForResult(intent, this.fragment.locationRequestCode);
            }
        } else {
            // On platforms without run-time permissions the chooser opens directly.
            Intent intent = new Intent(this.fragment.context, ChooseLocationScreen.class);
            this.fragment.startActivityForResult(intent, this.fragment.locationRequestCode);
        }
    }
}
