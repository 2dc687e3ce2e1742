/*
 * Starts one of five service dashboards for the given service type, after checking the runtime
 * permissions that service needs. The stored user profile is read from AppDataStore on each call.
 * The AEPS, BBPS and DMT screens receive the token, the x-data-enc-cred value and the profile
 * serialized to JSON through Intent extras, while the withdraw and sale screens get no extras.
 * When a check fails, the method requests permissions, shows a warning toast and returns without
 * launching, so the caller must invoke it again once permissions are granted.
 */
package app.api.parse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import app.database.AppDataStore;
import app.model3.UserProfile;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmSaleDashboard;
import in.agent.avnspay.app.activity.MatmWithdrawDashboard;
import in.agent.avnspay.app.aeps.activity.AepsActivity;
import in.agent.avnspay.app.bbps.activity.BBPSDashboard;
import in.agent.avnspay.app.dmt.activity.DMTDashboard;

public class DashboardLauncher {

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Selects the branch in launchDashboard. Each constant maps to exactly one target Activity.
     */
    public enum ServiceType {
        AEPS, BBPS, DMT, SALE, WITHDRAW
    }

    public  static void launchDashboard(Activity activity, ServiceType service, String token, String xDataEncCred) {
        // Requested in full for WITHDRAW and SALE whenever any one of their seven individual
        // checks fails.
        String[] REQUIRED_PERMISSIONS = PermissionUtils.requiredPermissions;
        AppDataStore appDataStore = new AppDataStore(activity);
        Gson gson = new Gson();
        // Read once and used by the AEPS, BBPS and DMT branches, which read its fields directly.
        UserProfile profile = appDataStore.getUser();
        switch (service) {
            case AEPS:
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
                // Only READ_PHONE_STATE is checked here. Request code 911 is also used by the
                // WITHDRAW and SALE requests, so a result handler cannot tell the branches apart
                // by code alone.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 911);
                    Toast.makeText(activity, activity.getString(R.string.aeps_imei_warning), Toast.LENGTH_LONG).show();
                    return;
                }
                // The IMEINo extra carries the Firebase instance ID.
                String IMEI = FirebaseInstanceId.getInstance().getId();
                // Coordinates come from the stored profile, not from a live location reading.
                String latitude = profile.latitude;
                String longitude = profile.longitude;
                Intent aepsIntent = new Intent(activity, AepsActivity.class);
                Bundle aepsBundle = new Bundle();
                aepsBundle.putString("Token", token);
                aepsBundle.putString("x-data-enc-cred", xDataEncCred);
                aepsBundle.putString("IMEINo", IMEI);
                aepsBundle.putString("latitude", latitude);
                aepsBundle.putString("longitude", longitude);
                // Keys such as Token, x-data-enc-cred and UserData must match the names the target
                // Activity reads. Renaming one here leaves that extra absent on the receiving
                // side.
                aepsBundle.putString("UserData", gson.toJson(profile));
                aepsIntent.putExtras(aepsBundle);
                activity.startActivity(aepsIntent);
                break;
            case BBPS:
                // The profile's stateId is sent under the StateId key.
                String walletId = profile.stateId;
                Intent bbpsIntent = new Intent(activity, BBPSDashboard.class);
                Bundle bbpsBundle = new Bundle();
                bbpsBundle.putString("Token", token);
                bbpsBundle.putString("x-data-enc-cred", xDataEncCred);
                bbpsBundle.putString("StateId", walletId);
                bbpsBundle.putString("UserData", gson.toJson(profile));
                bbpsIntent.putExtras(bbpsBundle);
                activity.startActivity(bbpsIntent);
                break;
            case DMT:
                // DMT has no permission check and carries only the token, the credential and the
                // profile.
                Intent dmtIntent = new Intent(activity, DMTDashboard.class);
                Bundle dmtBundle = new Bundle();
                dmtBundle.putString("Token", token);
                dmtBundle.putString("x-data-enc-cred", xDataEncCred);
                dmtBundle.putString("UserData", gson.toJson(profile));
                dmtIntent.putExtras(dmtBundle);
                activity.startActivity(dmtIntent);
                break;
            case WITHDRAW:
                // All seven permissions must be granted. If any one is missing, the full
                // REQUIRED_PERMISSIONS list is requested, a warning is shown and nothing is
                // launched.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 911);
                    Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent matmWithdrawIntent = new Intent(activity, MatmWithdrawDashboard.class);
                // Started with no extras, unlike the AEPS, BBPS and DMT screens.
                activity.startActivity(matmWithdrawIntent);
                break;
            case SALE:
                // Same seven checks and outcome as WITHDRAW. A change to one list should be
                // mirrored in the other.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 911);
                    Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent matmSaleIntent = new Intent(activity, MatmSaleDashboard.class);
                activity.startActivity(matmSaleIntent);
        }
    }
}
