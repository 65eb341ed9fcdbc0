/*
 * Before each test, builds a visible activity whose content is an empty FrameLayout and registers
 * it with SdkInfo, which is where the adapters take their activity from. Subclasses pass
 * themselves as the host callback, so every callback appends a short string to events in call
 * order, and they check the adapters' Android log output through logs and assertLogged.
 */
package com.smart.show.network.csj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Does the host's part for the tests: its activity and container, its config and its callbacks. */
abstract class HostSupport implements InterstitialCallback, MessageCallback {
    /**
     * Callbacks append here in the order the adapter calls them, for example show 2.5, clicked,
     * closed for a full interstitial run.
     */
    final List<String> events = new ArrayList<>();
    FrameLayout container;

    @Before
    public void setUpHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        SdkInfo.setActivity(activity);
    }

    /**
     * adTypeCode t shows up in adapter log ids as csj_t_ plus the ad id, and sortPrice 2.5 is the
     * price reported at show. An empty appId keeps the SDK from starting.
     */
    static JSONObject config(String appId, String adId) throws JSONException {
        return new JSONObject().put("platformAppId", appId).put("adId", adId).put("platformCode", "csj")
                .put("adTypeCode", "t").put("sortPrice", 2.5).put("positionName", "home");
    }

    /**
     * Runs every task already posted to the main looper, which delivers the offline loads and the
     * dialogs' show and dismiss messages.
     */
    static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the captured log afresh on each call, so it also contains lines logged since the
     * previous call.
     */
    static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Each message must equal a whole log message; order and repeats are not checked.
     */
    static void assertLogged(String... messages) {
        for (String message : messages) {
            assertTrue(message + " not in " + logs(), logs().contains(message));
        }
    }

    @Override
    public void onAdShow(double ecpm) {
        // Uses Java's double formatting, so a price of 2.5 gives show 2.5 and a price of 0 would
        // give show 0.0.
        events.add("show " + ecpm);
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onFail(String message) {
        events.add("fail " + message);
    }
}
