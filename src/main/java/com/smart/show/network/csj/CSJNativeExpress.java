/*
 * Loads one native express ad from the TT ad SDK, keeps it in a single-slot cache and shows it
 * inside a host FrameLayout as a message ad. cacheMessageAd requests one ad and keeps the first
 * one returned, counting a request and a fill. showMessageAd takes the cached ad, binds the
 * interaction, dislike and download listeners, and renders it. The rendered view is added to the
 * container at the top or the bottom. The listeners share the container, the callback, the
 * position name and the price with showMessageAd. Dismissing the ad through the dislike menu
 * clears the container, starts a new cache round and reports a close. All other ad kinds are empty
 * stubs.
 */
package com.smart.show.network.csj;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;
import com.qmwan.merge.agent.AgentBridge;
import com.qmwan.merge.agent.CacheAdUtil;
import com.qmwan.merge.manager.AdOperateManager;
import com.qmwan.merge.util.LogInfo;
import com.qmwan.merge.util.SdkInfo;
import com.smart.show.network.csj.config.DislikeDialog;
import com.smart.show.network.csj.config.TTAdManagerHolder;

import java.util.List;

import org.json.JSONObject;

public class CSJNativeExpress implements CacheAdUtil {
    String adId;
    String adTypeCode;
    String platformCode;
    /**
     * The single cached ad; set on a non-empty load and cleared by showMessageAd before rendering.
     */
    TTNativeExpressAd mTTAd;
    /**
     * Set by showMessageAd and used later by the render and dislike callbacks to add or remove the
     * ad view.
     */
    FrameLayout mMessageContainer;
    String mPositionName;
    double sortPrice;
    /**
     * Set just before render so the render callbacks can log how many milliseconds rendering took.
     */
    long startTime;
    MessageCallback messageCallback;
    /**
     * 0 places the ad at the top of the container; any other value places it at the bottom.
     */
    int topOrBottom;
    /**
     * Set once and never reset, so the active-download message is logged only once for each
     * instance.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Only stored by setTryCache and returned by getTryCache.
     */
    boolean mTryCache = false;
    String mAdSid;
    @Override
    public void init(JSONObject config) {
        String appId = config.optString("platformAppId");
        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
    }

    @Override
    public void cacheMessageAd(JSONObject config) {
        LogInfo.info("na config" + config);
        adId = config.optString("adId");
        platformCode = config.optString("platformCode");
        adTypeCode = config.optString("adTypeCode");
        sortPrice = config.optDouble("sortPrice");
        // Statistics key, for example platformCode "p", adTypeCode "t" and adId "42" give
        // "p_t_42".
        mAdSid = platformCode + "_" + adTypeCode + "_" + adId;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.getActivity());
        // Asks for exactly one ad with a 640x320 image size hint, in preload mode.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(640,320)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj native error:" + code + ", " + message);
                // On a load error, caching of the "native" kind is passed to AgentBridge with the
                // "topOn" key, and mTTAd keeps its previous value.
                AgentBridge.cacheAd("topOn", "native");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogInfo.error("csj native load");
                // A null or empty list leaves mTTAd unchanged, counts no fill and does not hand
                // off to AgentBridge.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is kept; with setAdCount(1) the list is expected to hold one
                // ad.
                mTTAd = ads.get(0);
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge.resetTryCache("topOn", "native");
            }
        });
        // Counted as soon as the load starts, so each call counts one request whether or not a
        // fill follows.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasMessageCache() {
        return mTTAd != null;
    }

    @Override
    public void showMessageAd(JSONObject config, FrameLayout messageContainer, MessageCallback messageCallback) {
        // Without a cached ad the caller gets onFail("no ad"), and the stored container, callback
        // and position stay as they were.
        if (mTTAd == null) {
            if (messageCallback != null) {
                messageCallback.onFail("no ad");
            }
            return;
        }
        this.messageCallback = messageCallback;
        mPositionName = config.optString("positionName");
        // optInt gives 0 for a missing key, so by default the ad is placed at the top.
        topOrBottom = config.optInt("topOrBottom");
        mMessageContainer = messageContainer;
        // Emptied first so the view of an earlier ad is gone before onRenderSuccess adds the new
        // one.
        mMessageContainer.removeAllViews();
        // Listeners are bound before render is called, because render reports its result through
        // them.
        bindAdListener(mTTAd);
        startTime = System.currentTimeMillis();
        // mTTAd is cleared before rendering, so each cached ad is shown at most once and
        // hasMessageCache stays false until the next fill.
        TTNativeExpressAd ad = mTTAd;
        mTTAd = null;
        ad.render();
    }

    /**
     * Attaches the interaction listener, the default dislike handler and, for download-type ads
     * only, a download listener that only logs; it reads the shared fields at callback time, not
     * at bind time.
     */
    private void bindAdListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("msg", "广告被点击");
                if (messageCallback != null){
                    messageCallback.onAdClicked();
                }
                // Clicks are counted under the position name and key stored by the last
                // showMessageAd call.
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.e("msg", "广告展示");
                if (messageCallback != null){
                    messageCallback.onAdShow();
                }
                // Showing the ad starts a new cache round, so the next ad can load while this one
                // is on screen.
                AgentBridge.cacheAd();
                AgentBridge.showAdMessage(sortPrice);
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The container stays empty, and messageCallback is told so the host can fall back.
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
                Log.e("msg", msg + " code:" + code);
                if (messageCallback != null){
                    messageCallback.onFail(msg);
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                Log.e("msg", "渲染成功");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // For example, a config with "topOrBottom": 0 gives CENTER_HORIZONTAL|TOP, and 1
                // gives CENTER_HORIZONTAL|BOTTOM.
                if (topOrBottom == 0){
                    params.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
                }else {
                    params.gravity = Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM;
                }
                // The view is added only after a successful render, wrapped to its content size.
                mMessageContainer.addView(view, params);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //只有在广告是个下载类型时，才设置这个DownloadListener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Ads that are not of the download type skip the download listener.
            return;
        }
        // Every callback in this listener only logs; none of them changes state other than the
        // one-time flag.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("msg", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("msg", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("msg", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("msg", "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("msg", "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("msg", "安装完成，点击图片打开");
            }
        });
    }

    /**
     * customize chooses between a custom DislikeDialog and the SDK's default dislike menu; the
     * only call in this class passes false, so the default path runs.
     */
    private void bindDislike(TTNativeExpressAd ad,boolean customize){
        if (customize){
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words there is nothing to list, so no custom dialog is set.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.e("msg", "111点击 " + filterWord.getName());
                    mMessageContainer.removeAllViews();
                    if (mMessageContainer != null){
                        mMessageContainer.removeAllViews();
                    }
                    AgentBridge.cacheAd();
                    if (messageCallback != null){
                        messageCallback.onAdClosed();
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        // The default menu: picking a reason clears the container, starts a new cache round and
        // reports onAdClosed to the caller.
        ad.setDislikeCallback(SdkInfo.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.e("msg", "222点击 " + value);
                mMessageContainer.removeAllViews();
                if (mMessageContainer != null){
                    mMessageContainer.removeAllViews();
                }
                AgentBridge.cacheAd();
                if (messageCallback != null){
                    messageCallback.onAdClosed();
                }
            }
            @Override
            public void onCancel() {
                // Cancelling only logs, so the ad stays in the container.
                Log.e("msg", "点击取消 ");
            }
            @Override
            public void onShow() {
            }
        });
    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
    }

    @Override
    public boolean hasInterstitialCache() {
        return false;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback interCallback) {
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
        // Only stored here and returned by getTryCache; no other code in this class reads it.
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }
}
