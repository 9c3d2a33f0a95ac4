// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class InstallUtils {

    /** Opens the system installer for the APK file at apkPath. */
    public static void installPackageByPackageName(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("InstallUtils", "cannot start the installer for " + apkPath, e);
        }
    }
}
