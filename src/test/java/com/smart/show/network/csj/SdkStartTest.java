/*
 * Drives all three adapters with an empty app id first, so every load fails and each adapter asks
 * for a fallback. It then starts the SDK through one adapter and checks that another adapter loads
 * too.
 */
package com.smart.show.network.csj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qmwan.merge.agent.CacheAdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK starts once, with the first non-empty platformAppId; each test class has its own process. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends HostSupport {
    @Test
    public void withoutAppIdEveryLoadFailsThenFirstAppIdStartsTheSdkForGood() throws Exception {
        CacheAdUtil video = new CSJFullScreenVideo();
        CacheAdUtil interstitial = new CSJInterstitial();
        CacheAdUtil nativeExpress = new CSJNativeExpress();
        // With an empty app id the SDK is not started, so each load fails on the main looper.
        video.init(config("", "v1"));
        interstitial.init(config("", "i1"));
        nativeExpress.init(config("", "n1"));
        video.cacheInterstitialAd(config("", "v1"));
        interstitial.cacheInterstitialAd(config("", "i1"));
        nativeExpress.cacheMessageAd(config("", "n1"));
        runMainLooper();
        assertLogged("cacheAd(topOn, fullScreenVideo)", "cacheAd(topOn, interstitial)", "cacheAd(topOn, native)");
        assertFalse(video.hasInterstitialCache() || interstitial.hasInterstitialCache() || nativeExpress.hasMessageCache());

        // Only the video gets an app id. The interstitial's later init with an empty one changes
        // nothing, because TTAdManagerHolder returns early once a start has succeeded.
        video.init(config("5001", "v1"));
        interstitial.init(config("", "i1"));
        // The cache configs may keep the empty app id; only init uses it.
        video.cacheInterstitialAd(config("", "v1"));
        interstitial.cacheInterstitialAd(config("", "i1"));
        runMainLooper();
        assertTrue(video.hasInterstitialCache() && interstitial.hasInterstitialCache());
    }
}
