/*
 * Drives the two full-screen adapters and then the native express adapter through init, cache, a
 * main-looper drain and show, printing each step and each host callback to stdout. The user's part
 * is played only when an ad was cached: a tap and a dismiss for the full-screen dialog, and a tap,
 * the Close button and the first reason for the native view. ShadowLog output also goes to stdout,
 * so the adapters' own log lines appear among the printed steps.
 */
package com.smart.show.network.csj;

import static com.smart.show.network.csj.HostSupport.runMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.agent.CacheAdUtil;
import com.qmwan.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the mediation host's part for the three adapters, with the config JSON of one ad
 * source from the system property "config", and acts as the user would.
 * mvn -q test -Dtest=HostExample -Dconfig='{"platformAppId":"5001","adId":"9",...}'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Used when no config property is given: app id 5001 and ad id 945 let the offline SDK start
     * and fill, sortPrice 2.5 is the price the host callbacks report, and topOrBottom 1 decides
     * where the native ad is placed.
     */
    private static final String SAMPLE = "{\"platformAppId\":\"5001\",\"adId\":\"945\",\"platformCode\":\"csj\","
            + "\"adTypeCode\":\"inter\",\"sortPrice\":2.5,\"positionName\":\"home\",\"topOrBottom\":1}";

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // One config serves all three adapters, so they share its adTypeCode and adId.
        JSONObject config = new JSONObject(System.getProperty("config", SAMPLE));
        // A fully set-up activity gives the adapters a window for their views and dialogs; SdkInfo
        // hands it to them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SdkInfo.setActivity(activity);
        Callbacks callbacks = new Callbacks();

        for (CacheAdUtil adapter : new CacheAdUtil[]{new CSJFullScreenVideo(), new CSJInterstitial()}) {
            System.out.println("== " + adapter.getClass().getSimpleName());
            adapter.init(config);
            adapter.cacheInterstitialAd(config);
            // Loads answer on the main looper, so nothing is cached until it runs.
            runMainLooper();
            boolean cached = adapter.hasInterstitialCache();
            System.out.println("hasInterstitialCache: " + cached);
            // Called even without a cache, to show what the adapter does in that case.
            adapter.showInterstitial(config.optString("positionName"), callbacks);
            // Runs the posted show message, so onAdShow is printed before the user's taps.
            runMainLooper();
            if (cached) {
                // Looked up only when an ad was cached, since otherwise there may be no dialog, or
                // only the previous adapter's.
                Dialog ad = ShadowDialog.getLatestDialog();
                System.out.println("user taps the ad");
                ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
                System.out.println("user closes the ad");
                // The close callback arrives after the next looper run, which delivers the posted
                // dismiss message.
                ad.dismiss();
                runMainLooper();
            }
            System.out.println("getInterstitialEcpm: " + adapter.getInterstitialEcpm());
        }

        System.out.println("== CSJNativeExpress");
        CacheAdUtil nativeExpress = new CSJNativeExpress();
        nativeExpress.init(config);
        // Native ads go through the message-ad calls rather than the interstitial ones.
        nativeExpress.cacheMessageAd(config);
        runMainLooper();
        boolean cached = nativeExpress.hasMessageCache();
        System.out.println("hasMessageCache: " + cached);
        // Rendering completes within this call, so the ad view is already in the container without
        // a looper run.
        nativeExpress.showMessageAd(config, container, callbacks);
        if (cached) {
            // The adapter leaves its ad view as the container's only child.
            ViewGroup ad = (ViewGroup) container.getChildAt(0);
            int gravity = ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity;
            // Checks only the TOP bit of the layout gravity; any other gravity is printed as
            // bottom.
            System.out.println("ad placed at " + ((gravity & Gravity.TOP) == Gravity.TOP ? "top" : "bottom") + " centre");
            System.out.println("user taps the ad");
            ad.performClick();
            System.out.println("user taps Close and picks the first reason");
            // Child 1 of the ad view is its Close button. It opens an AlertDialog list of reasons,
            // the path taken when the adapter has set a dislike callback rather than a custom
            // dialog.
            ad.getChildAt(1).performClick();
            // Picking a reason removes the ad at once, so the count printed next is 0 after a
            // normal run.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            System.out.println("views in the container: " + container.getChildCount());
        }
    }

    /**
     * Implements both host callback types, so one object serves every adapter and prints each
     * call.
     */
    private static class Callbacks implements InterstitialCallback, MessageCallback {
        @Override
        public void onAdShow(double ecpm) {
            System.out.println("host callback: onAdShow(" + ecpm + ")");
        }

        @Override
        public void onAdShow() {
            System.out.println("host callback: onAdShow()");
        }

        @Override
        public void onAdClicked() {
            System.out.println("host callback: onAdClicked()");
        }

        @Override
        public void onAdClosed() {
            System.out.println("host callback: onAdClosed()");
        }

        @Override
        public void onFail(String message) {
            System.out.println("host callback: onFail(" + message + ")");
        }
    }
}
