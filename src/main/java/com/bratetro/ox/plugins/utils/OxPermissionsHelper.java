/*
 * Reports whether the calling process or this app holds a permission; below Android 6.0 (M) it
 * always returns true without checking.
 */
package com.bratetro.ox.plugins.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

@SuppressWarnings("WeakerAccess")
public class OxPermissionsHelper {
    public static boolean isPermissionGranted(Context context, String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int res = context.checkCallingOrSelfPermission(permission);
            result = res == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }


}
