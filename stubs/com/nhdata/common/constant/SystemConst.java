// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.constant;

import android.content.Context;

import com.nhdata.common.utils.AppUtils;

public class SystemConst {
    public static String APP_NAME = "";
    public static String VERSIONAME = "";
    // Not final: filled by init(), so it is never inlined as a compile-time constant.
    public static int VERSIONCODE = 0;

    public static void init(Context context, String appName) {
        APP_NAME = appName;
        VERSIONAME = AppUtils.getVersionName(context);
        VERSIONCODE = AppUtils.getVersionCode(context);
    }
}
