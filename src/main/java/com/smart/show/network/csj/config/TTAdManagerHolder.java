/*
 * The static flag, guarded by the class lock, takes TTAdSdk.init's result. A failed start leaves
 * it false, so the next call tries again, perhaps with another app id; once it is true, every
 * later call returns at once and its app id is ignored.
 */
package com.smart.show.network.csj.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmwan.merge.util.LogInfo;

/**
 * Starts the CSJ ad SDK once per process with the host's app id. Until a start succeeds, each
 * init tries again; after it, later calls change nothing.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static synchronized void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        sInit = TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
        if (!sInit) {
            LogInfo.error("csj sdk not started, appId:" + appId);
        }
    }
}
