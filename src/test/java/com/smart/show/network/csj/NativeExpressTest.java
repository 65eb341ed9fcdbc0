/*
 * Each test loads through cache, which drains the main looper so the offline load answers, and
 * shows through show, which requires the container to hold exactly the ad view afterwards.
 * Rendering, show, tap and dislike act directly on the view tree, so most steps need no looper
 * run. Host callbacks are checked in events and adapter behaviour in log lines.
 */
package com.smart.show.network.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmwan.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** The native express adapter, shown in the host's container. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressTest extends HostSupport {
    private final CSJNativeExpress adapter = new CSJNativeExpress();

    /**
     * Returns the config, so the show uses the same ad id and position as the load.
     */
    private JSONObject cache(String adId) throws Exception {
        JSONObject config = config("5001", adId);
        adapter.init(config);
        adapter.cacheMessageAd(config);
        runMainLooper();
        return config;
    }

    /**
     * Exactly one child after the show: the adapter replaces whatever the container held with the
     * ad view.
     */
    private View show(JSONObject config) {
        adapter.showMessageAd(config, container, this);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void cacheHoldsTheFirstAd() throws Exception {
        cache("n1");
        assertTrue(adapter.hasMessageCache());
        assertLogged("request csj_t_n1 = 1", "fill csj_t_n1 = 1", "resetTryCache(topOn, native)");
    }

    @Test
    public void showPlacesTheAdAtTopCentreAndReportsShowAndTap() throws Exception {
        // A view added beforehand must be gone after the show, which shows that the container is
        // cleared first.
        container.addView(new View(container.getContext()));
        View ad = show(cache("n2"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // The config has no topOrBottom key, and that gives top centre.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        // The show reaches the host as onAdShow() with no price, as the events check below
        // confirms.
        assertLogged("cacheAd()", "showAdMessage(2.5)", "show csj_t_n2 at home = 1");

        ad.performClick();
        assertEquals(Arrays.asList("show", "clicked"), events);
        assertLogged("click csj_t_n2 at home = 1");
        // A tap on a browser-type ad logs none of the download messages.
        assertFalse(logs().contains("点击开始下载"));
    }

    @Test
    public void anyOtherTopOrBottomPlacesTheAdAtBottomCentre() throws Exception {
        // topOrBottom 1, set on the config after the load, moves the ad to bottom centre; only the
        // show reads it.
        View ad = show(cache("n3").put("topOrBottom", 1));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
    }

    @Test
    public void showWithNoAdOnlyFails() throws Exception {
        View hostView = new View(container.getContext());
        container.addView(hostView);
        // Showing before any load fails with no ad and leaves the host's view in place.
        adapter.showMessageAd(config("5001", "n4"), container, this);
        assertEquals(Collections.singletonList("fail no ad"), events);
        assertSame(hostView, container.getChildAt(0));

        JSONObject config = cache("n4");
        adapter.showMessageAd(config, container, this);
        // The shown ad leaves the cache, so the second show fails the same way.
        assertFalse(adapter.hasMessageCache());
        adapter.showMessageAd(config, container, this);
        assertEquals(Arrays.asList("fail no ad", "show", "fail no ad"), events);
    }

    @Test
    public void renderFailureIsReportedToTheHost() throws Exception {
        JSONObject config = cache("n7");
        // A finishing activity makes the render fail. Its message reaches the host through onFail,
        // and nothing is added to the container.
        SdkInfo.getActivity().finish();
        adapter.showMessageAd(config, container, this);
        assertEquals(0, container.getChildCount());
        assertEquals(Collections.singletonList("fail activity finishing"), events);
    }

    @Test
    public void failedLoadAsksTheHostForAFallback() throws Exception {
        // An empty ad id fails the offline load, and the adapter asks the host for a fallback.
        cache("");
        assertFalse(adapter.hasMessageCache());
        assertLogged("cacheAd(topOn, native)");
    }

    @Test
    public void dislikeReasonClosesTheAdWhileCancelOnlyLogs() throws Exception {
        // Child 1 of the ad view is its Close button.
        View close = ((ViewGroup) show(cache("n5"))).getChildAt(1);
        close.performClick();
        // Cancelling the reason list only logs: the looper run delivers the cancel message, and
        // the ad stays in the container.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        runMainLooper();
        assertLogged("点击取消 ");
        assertEquals(1, container.getChildCount());

        close.performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the first reason removes the ad at once and reports onAdClosed, with no click
        // event.
        shadowOf(reasons).clickOnItem(0);
        assertEquals(0, container.getChildCount());
        assertLogged("cacheAd()", "222点击 Not interested");
        assertEquals(Arrays.asList("show", "closed"), events);
    }

    @Test
    public void tapOnDownloadAdRunsTheDownload() throws Exception {
        // Read when the ad object is built during the load, so it must be set before cache. It
        // stays set for the rest of the process.
        System.setProperty("csj.downloadCodeIds", "n6");
        View ad = show(cache("n6"));
        ad.performClick();
        // A second tap runs the whole download again.
        ad.performClick();
        assertLogged("点击开始下载", "点击安装", "安装完成，点击图片打开");
        // The download reports progress twice per tap, four times in all, yet the adapter logs
        // this message only once.
        assertEquals(1, Collections.frequency(logs(), "下载中，点击暂停"));
    }
}
