// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.utils;

import android.os.Environment;

public class FileUtils {

    /** The external storage root, without a trailing separator. */
    public static String getSDCradPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
