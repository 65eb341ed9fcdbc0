/*
 * Runs each test once per adapter, named by its ad type, through the host's steps: init and cache
 * with a config, drain the main looper so the offline load answers, then show, tap and dismiss the
 * full-screen dialog the ad opens. Host callbacks are checked in events, and the adapter's
 * behaviour is checked in its log lines, whose ids read csj_t_ plus the ad id because the config's
 * adTypeCode is t.
 */
package com.smart.show.network.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.qmwan.merge.agent.CacheAdUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The full-screen video and the interstitial adapter, driven as the host drives them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FullScreenAdaptersTest extends HostSupport {
    /**
     * A new adapter per test, since the runner builds a fresh test instance for each test and
     * parameter set.
     */
    private final CacheAdUtil adapter;
    private final String adType;
    /**
     * What getInterstitialEcpm must give after a show: 0.0 for the full-screen video and 2.5 for
     * the interstitial, though both report show 2.5 to the host.
     */
    private final double ecpm;

    /**
     * Instantiates the adapter class reflectively through its public no-argument constructor.
     */
    public FullScreenAdaptersTest(Class<? extends CacheAdUtil> adapterClass, String adType, double ecpm) throws Exception {
        adapter = adapterClass.getConstructor().newInstance();
        this.adType = adType;
        this.ecpm = ecpm;
    }

    /**
     * The name pattern {1} labels each run by its ad type string.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> adapters() {
        return Arrays.asList(new Object[]{CSJFullScreenVideo.class, "fullScreenVideo", 0.0},
                new Object[]{CSJInterstitial.class, "interstitial", 2.5});
    }

    /**
     * Asserts there is no cache right after the request, because the load answers only when the
     * main looper runs; the caller checks the outcome afterwards.
     */
    private void cache(String adId) throws Exception {
        JSONObject config = config("5001", adId);
        adapter.init(config);
        adapter.cacheInterstitialAd(config);
        assertFalse(adapter.hasInterstitialCache());
        runMainLooper();
    }

    @Test
    public void cacheHoldsTheAdOnceTheSdkCachedIt() throws Exception {
        // A distinct ad id per test keeps the expected log lines apart from those of the other
        // tests.
        cache(adType + "1");
        assertTrue(adapter.hasInterstitialCache());
        assertLogged("request csj_t_" + adType + "1 = 1", "fill csj_t_" + adType + "1 = 1", "resetTryCache(topOn, " + adType + ")");
    }

    @Test
    public void showRunsThroughShowTapAndClose() throws Exception {
        cache(adType + "2");
        // Passing this as the callback makes the host events land in events.
        adapter.showInterstitial("home", this);
        // The cached ad is handed over at show, so the cache is empty at once, before the dialog
        // appears.
        assertFalse(adapter.hasInterstitialCache());
        // Dialog.show posts its show message, so the show callback and the show event arrive only
        // after the looper runs.
        runMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("show 2.5"), events);
        assertLogged("show csj_t_" + adType + "2 at home = 1", "showAdHalfInterstitial(2.5)");

        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismiss likewise posts its dismiss message, hence the looper run before the closing
        // checks.
        dialog.dismiss();
        runMainLooper();
        assertEquals(Arrays.asList("show 2.5", "clicked", "closed"), events);
        assertLogged("click csj_t_" + adType + "2 at home = 1", "clickAdInterstitial()", "cacheAd()", "adClose(" + adType + ")");
        // Compared with delta 0, since both expected values are written literally.
        assertEquals(ecpm, adapter.getInterstitialEcpm(), 0);
    }

    @Test
    public void failedLoadAsksTheHostForAFallback() throws Exception {
        // An empty ad id makes the offline loader fail with code 40006, which the adapter logs and
        // answers by asking the host for a fallback through cacheAd(topOn, type).
        cache("");
        assertFalse(adapter.hasInterstitialCache());
        assertLogged("cacheAd(topOn, " + adType + ")");
        assertTrue(logs().toString().contains("load fail:40006"));
    }
}
