/*
 * Checks and requests permission to write storage against the one Activity saved by init, which
 * must run before any other call.
 */
package com.solrovex.mncpe.free.action;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    /**
     * Code 1 identifies this request in the activity's permission result, and DetailTest passes
     * that same value.
     */
    static final int REQUEST_STORAGE = 1;
    private static Activity activity;

    public static void init(Activity activity) {
        PermissionHelper.activity = activity;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // True when storage may be written; else asks for it, and the answer comes to onRequestPermissionsResult.
    public static boolean checkStoragePermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }
}
