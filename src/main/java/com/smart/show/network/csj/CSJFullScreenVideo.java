/*
 * Wraps a full-screen video ad from the TT ad SDK behind the CacheAdUtil interface, so the host
 * can load it ahead of time and later show it as an interstitial. cacheInterstitialAd builds an ad
 * slot from the config, starts an asynchronous load and counts a request. Its listener stores the
 * ad once the video is cached and counts a fill. hasInterstitialCache reports whether a stored ad
 * is waiting. showInterstitial uses that ad up: it attaches listeners that pass show, click and
 * close events to the caller's callback, AdOperateManager and AgentBridge, shows the ad and drops
 * the reference. All other ad kinds are empty stubs with fixed return values.
 */
package com.smart.show.network.csj;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;
import com.qmwan.merge.agent.AgentBridge;
import com.qmwan.merge.agent.CacheAdUtil;
import com.qmwan.merge.manager.AdOperateManager;
import com.qmwan.merge.util.LogInfo;
import com.qmwan.merge.util.SdkInfo;
import com.smart.show.network.csj.config.TTAdManagerHolder;

import org.json.JSONObject;

public class CSJFullScreenVideo implements CacheAdUtil {
    /**
     * Set only by onFullScreenVideoCached and cleared by showInterstitial, so a non-null value
     * means an ad is ready and not yet shown.
     */
    TTFullScreenVideoAd mTTFullScreenVideoAd;

    String mPositionName;
    String adId;
    String adTypeCode;
    String platformCode;
    String mAdSid;
    /**
     * Only stored by setTryCache and returned by getTryCache; no other code in this class reads
     * it.
     */
    boolean mTryCache = false;
    InterstitialCallback interstitialCallback;
    /**
     * Read with optDouble, so a missing "sortPrice" key gives NaN; the value is passed on in
     * onAdShow and showAdHalfInterstitial.
     */
    double sortPrice;
    @Override
    public void init(JSONObject config) {
        String appId = config.optString("platformAppId");
        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
        LogInfo.info("fi config" + config);
        adId = config.optString("adId");
        platformCode = config.optString("platformCode");
        adTypeCode = config.optString("adTypeCode");
        sortPrice = config.optDouble("sortPrice");
        // Statistics key used by every count call, for example platformCode "p", adTypeCode "t"
        // and adId "42" give "p_t_42".
        mAdSid = platformCode + "_" + adTypeCode + "_" + adId;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The load is asynchronous, so the listener below runs after this method has returned and
        // may overwrite fields set by a later call.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj full video load fail:" + code + ", " + message);
                // On a load failure, caching of the "fullScreenVideo" kind is passed to
                // AgentBridge with the "topOn" key, and any previously stored ad is left in place.
                AgentBridge.cacheAd("topOn", "fullScreenVideo");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A successful load only logs; the ad is stored once its video is cached, so
                // hasInterstitialCache stays false until then.
                LogInfo.info("csj full video load success");
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                LogInfo.info("csj full video cache success");
                // Storing the ad here makes hasInterstitialCache true, and a later cached ad
                // replaces one that has not been shown.
                mTTFullScreenVideoAd = fullScreenVideoAd;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge.resetTryCache("topOn", "fullScreenVideo");
            }
        });

        // Counted right after the load starts and before any listener runs, so each call counts
        // one request whether it fills or fails.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasInterstitialCache() {
        return mTTFullScreenVideoAd != null;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback interCallback) {
        // Position and callback are kept in fields because the interaction listener needs them
        // after this method returns; each call overwrites them.
        mPositionName = positionName;
        interstitialCallback = interCallback;
        // With no cached ad the call does nothing, and the callback is never invoked.
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdShow(sortPrice);
                    }
                    AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    AgentBridge.showAdHalfInterstitial(sortPrice);
                }

                @Override
                public void onAdVideoBarClick() {
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClicked();
                    }
                    AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                    AgentBridge.clickAdInterstitial();
                }

                @Override
                public void onAdClose() {
                    // On close, a new cache round is started through AgentBridge before the caller
                    // receives onAdClosed.
                    AgentBridge.cacheAd();
                    AgentBridge.adClose("fullScreenVideo");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            mTTFullScreenVideoAd.showFullScreenVideoAd(SdkInfo.getActivity());
            // Cleared right after the ad is shown so the same object is never shown twice;
            // hasInterstitialCache returns false until the next cache completes.
            mTTFullScreenVideoAd = null;
        }
    }

    @Override
    public double getInterstitialEcpm() {
        return 0;
    }

    @Override
    public void cacheRewardVideo(JSONObject config) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback videoCallback) {

    }

    @Override
    public double getRewardVideoEcpm() {
        return 0;
    }

    @Override
    public void cacheBanner(JSONObject config) {

    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup adContainer, FrameLayout layout) {
    }

    @Override
    public void cacheMessageAd(JSONObject config) {

    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void showMessageAd(JSONObject config, FrameLayout messageContainer, MessageCallback messageCallback) {

    }

    @Override
    public void showSplash(JSONObject config) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void setTryShow(boolean tryShow) {
    }

    @Override
    public boolean getTryShow() {
        return false;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }
}
