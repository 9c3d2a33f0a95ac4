package com.melvirel.recycle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
