/*
 * One shared instance counts each event kind and sid under a lock. Position names appear in the
 * log but are not part of the count key.
 */
package com.qmwan.merge.manager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the mediation host's statistics: per-sid request, fill, show and click counts, each new count logged. */
public class AdOperateManager {
    private static final AdOperateManager INSTANCE = new AdOperateManager();
    private final Map<String, Integer> counts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return INSTANCE;
    }

    public void countRequest(String adSid) {
        count("request " + adSid, null);
    }

    public void countFill(String adSid) {
        count("fill " + adSid, null);
    }

    public void countShow(String positionName, String adSid) {
        count("show " + adSid, positionName);
    }

    public void countClick(String positionName, String adSid) {
        count("click " + adSid, positionName);
    }

    private synchronized void count(String key, String positionName) {
        int count = counts.merge(key, 1, Integer::sum);
        Log.i("AdOperateManager", key + (positionName == null ? "" : " at " + positionName) + " = " + count);
    }
}
