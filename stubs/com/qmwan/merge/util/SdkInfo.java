package com.qmwan.merge.util;

import android.app.Activity;

/** Stand-in for the mediation host's state: the activity the host shows its ads on. */
public class SdkInfo {
    private static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
