/*
 * Groups Android permission names into arrays and checks whether all of a given set are granted.
 */
package app.api.parse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static final String[] requiredPermissions = {android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN};
    public static final String[] locationPermissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] cameraPermissions = {android.Manifest.permission.CAMERA};

    /**
     * Returns false at the first permission not granted. Returns true when all are granted, when
     * none are passed, when context is null, or below Android M, where permissions are granted at
     * install time.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (isRuntimePermissionSupported() && context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The boxed result is auto-unboxed in hasPermissions; API 23 (M) is where runtime permission
     * checks begin.
     */
    public static final Boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Boolean.TRUE : Boolean.FALSE;
    }
}
