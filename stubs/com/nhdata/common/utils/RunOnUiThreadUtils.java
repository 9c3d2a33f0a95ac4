// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.utils;

import android.os.Handler;
import android.os.Looper;

public class RunOnUiThreadUtils {
    private static Handler sHandler;

    public static synchronized void init() {
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        if (sHandler == null) {
            init();
        }
        sHandler.post(runnable);
    }
}
