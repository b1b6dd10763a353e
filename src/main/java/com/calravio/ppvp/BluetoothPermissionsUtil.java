/*
 * Checks for and requests the runtime Bluetooth permissions, choosing the permission set by the
 * running SDK level. checkAndRequestBluetoothPermissions asks for the whole set under
 * REQUEST_ALL_BLUETOOTH_PERMISSIONS, and onRequestPermissionsResult matches that code and reports
 * the outcome through a PermissionCallback. BLEHandler calls areAllBTPermissionsGranted before it
 * obtains the adapter, starts a scan or stops one.
 */
package com.calravio.ppvp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class BluetoothPermissionsUtil {

    /**
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    public static final int REQUEST_ALL_BLUETOOTH_PERMISSIONS = 1001;
    
    public interface PermissionCallback {
        void onPermissionsGranted();
        void onPermissionsDenied();
    }

    /**
     * Requests the whole set if any one permission is missing, and does nothing when all are
     * granted or activity is null. The answer arrives later in the activity's permission-result
     * callback.
     */
    public static void checkAndRequestBluetoothPermissions(Activity activity) {
        if (activity == null) {
            return;
        }

        // From API 31 only the scan and connect permissions are requested; lower levels ask for
        // the legacy Bluetooth permissions plus fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            String[] btPermissions = {
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            };

            boolean hasBTPermissions = true;
            for (String permission : btPermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasBTPermissions = false;
                    // The first missing permission decides the outcome, so the rest are not
                    // checked.
                    break;
                }
            }

            if (!hasBTPermissions) {
                ActivityCompat.requestPermissions(activity, btPermissions, REQUEST_ALL_BLUETOOTH_PERMISSIONS);
            }

        } else { // Android 11 and below
            String[] btPermissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION
            };

            boolean hasBTPermissions = true;
            for (String permission : btPermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasBTPermissions = false;
                    break;
                }
            }

            if (!hasBTPermissions) {
                ActivityCompat.requestPermissions(activity, btPermissions, REQUEST_ALL_BLUETOOTH_PERMISSIONS);
            }
        }
    }

    /**
     * Check if all necessary Bluetooth permissions are granted
     * @param context The context to check permissions with
     * @return true if all necessary permissions are granted
     */
    public static boolean areAllBTPermissionsGranted(Context context) {
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                            == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10-11
            return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                            == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;
        } else { // Android 9 and below
            // Below API 29, coarse location is accepted in place of fine location; for API 29-30,
            // fine location is required.
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                            == PackageManager.PERMISSION_GRANTED &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED));
        }
    }

    /**
     * Other request codes are ignored. An empty grantResults, as from a cancelled request, counts
     * as denied. callback must not be null.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, PermissionCallback callback) {
        if (requestCode == REQUEST_ALL_BLUETOOTH_PERMISSIONS) {
            boolean allPermissionsGranted = grantResults.length > 0;
            
            // A single result that is not granted makes the whole request count as denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            
            if (allPermissionsGranted) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
        }
    }

    /**
     * Determines if permission rationale should be shown
     * @param activity The activity to check permissions with
     * @return true if rationale should be shown
     */
    public static boolean shouldShowPermissionRationale(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10-11
            // True if either permission in the pair needs a rationale.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
