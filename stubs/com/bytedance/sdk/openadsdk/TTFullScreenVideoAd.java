package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Stand-in for the CSJ ad SDK's full-screen video ad (offline): it shows as a full-screen dialog on
 * the activity. Shown: onAdShow; a tap on it: onAdVideoBarClick; dismissed: onAdClose.
 */
public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onVideoComplete or onSkippedVideo, unlike the SDK, which reports when
     * the video ends or is skipped.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener shown = listener;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(activity);
        video.setText("Video ad " + codeId);
        if (shown != null) {
            video.setOnClickListener(v -> shown.onAdVideoBarClick());
            dialog.setOnShowListener(d -> shown.onAdShow());
            dialog.setOnDismissListener(d -> shown.onAdClose());
        }
        dialog.setContentView(video);
        dialog.show();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
