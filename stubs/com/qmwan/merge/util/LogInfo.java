package com.qmwan.merge.util;

import android.util.Log;

/** Stand-in for the mediation host's logger: writes to android.util.Log. */
public class LogInfo {
    private static final String TAG = "LogInfo";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
