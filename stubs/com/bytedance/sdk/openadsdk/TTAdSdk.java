package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the CSJ ad SDK's entry point (offline): it starts only with an app id. */
public final class TTAdSdk {
    private static boolean sStarted;

    public static boolean init(Context context, TTAdConfig config) {
        sStarted = context != null && !TextUtils.isEmpty(config.getAppId());
        return sStarted;
    }

    static boolean isStarted() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
