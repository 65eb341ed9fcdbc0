/*
 * No method here caches, resets, closes or reports anything. Each one only joins its arguments
 * with commas into a single info log line.
 */
package com.qmwan.merge.agent;

import android.text.TextUtils;
import android.util.Log;

/** Stand-in for the mediation host's bridge: it logs each call it gets with its arguments. */
public class AgentBridge {
    private static final String TAG = "AgentBridge";

    public static void cacheAd() {
        log("cacheAd");
    }

    public static void cacheAd(String platform, String adType) {
        log("cacheAd", platform, adType);
    }

    public static void resetTryCache(String platform, String adType) {
        log("resetTryCache", platform, adType);
    }

    public static void adClose(String adType) {
        log("adClose", adType);
    }

    public static void showAdHalfInterstitial(double ecpm) {
        log("showAdHalfInterstitial", ecpm);
    }

    public static void clickAdInterstitial() {
        log("clickAdInterstitial");
    }

    public static void showAdMessage(double ecpm) {
        log("showAdMessage", ecpm);
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + "(" + TextUtils.join(", ", args) + ")");
    }
}
