package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's load types; offline both load alike. */
public enum TTAdLoadType {
    LOAD, PRELOAD
}
