// Stand-in for the Baidu statistics SDK's StatService, written from the app's calls: it records nothing.
package com.baidu.mobstat;

public class StatService {

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }
}
