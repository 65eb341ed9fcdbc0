/*
 * Declares the cache, check, show and destroy calls the host makes for each ad format, plus the
 * try-show and try-cache flags, with no behaviour.
 */
package com.qmwan.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;

import org.json.JSONObject;

/** Stand-in for the interface through which the mediation host drives each ad adapter. */
public interface CacheAdUtil {
    void init(JSONObject config);

    void cacheInterstitialAd(JSONObject config);

    boolean hasInterstitialCache();

    void showInterstitial(String positionName, InterstitialCallback interCallback);

    double getInterstitialEcpm();

    void cacheRewardVideo(JSONObject config);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback videoCallback);

    double getRewardVideoEcpm();

    void cacheBanner(JSONObject config);

    boolean hasBannerCache();

    void showBanner(JSONObject config, ViewGroup adContainer, FrameLayout layout);

    void cacheMessageAd(JSONObject config);

    boolean hasMessageCache();

    void showMessageAd(JSONObject config, FrameLayout messageContainer, MessageCallback messageCallback);

    void showSplash(JSONObject config);

    void destroyBanner();

    void destroyMessageAd();

    void setTryShow(boolean tryShow);

    boolean getTryShow();

    void setTryCache(boolean tryCache);

    boolean getTryCache();
}
