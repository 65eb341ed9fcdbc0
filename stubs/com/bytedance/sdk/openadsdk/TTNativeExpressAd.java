package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the CSJ ad SDK's native express ad (offline). render() gives a view through
 * onRenderSuccess, or onRenderFail when the activity it was loaded for is finishing: a tap on it
 * reports onAdClicked, attaching it to a window reports onAdShow, and its "Close" button opens the
 * custom dislike dialog when one was set, else the SDK's own list of the ad's filter words. Code
 * ids named in the system property csj.downloadCodeIds (comma-separated) serve download ads: a tap
 * on one with a download listener runs the download.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final int interactionType;
    /**
     * In this stub these two reasons are fixed for every ad, unlike the SDK, whose reasons come
     * with each served ad.
     */
    private final DislikeInfo dislikeInfo = new DislikeInfo(Arrays.asList(
            new FilterWord("Not interested"), new FilterWord("Seen too often")));
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private Dialog dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        List<String> downloadCodeIds = Arrays.asList(System.getProperty("csj.downloadCodeIds", "").split(","));
        // Here the interaction type comes from a system property read at construction, unlike the
        // SDK, which takes it from the served ad.
        interactionType = downloadCodeIds.contains(slot.getCodeId())
                ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeDialog(Dialog dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void render() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            listener.onRenderFail(null, "activity finishing", 4001);
            return;
        }
        LinearLayout view = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setText("Ad " + slot.getCodeId());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dislike());
        view.addView(label);
        view.addView(close);
        view.setOnClickListener(v -> click(view));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(view, interactionType);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view, slot.getExpressWidth(), slot.getExpressHeight());
    }

    private void click(View view) {
        listener.onAdClicked(view, interactionType);
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD || downloadListener == null) {
            return;
        }
        // The whole download runs inside the tap, from idle through half and full progress to
        // finished and installed, unlike the SDK, which downloads in the background and reports
        // progress over time. Pause and failure never occur here.
        String fileName = slot.getCodeId() + ".apk";
        String appName = "App " + slot.getCodeId();
        long totalBytes = 1 << 20;
        downloadListener.onIdle();
        for (long currBytes = totalBytes / 2; currBytes <= totalBytes; currBytes += totalBytes / 2) {
            downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
        }
        downloadListener.onDownloadFinished(totalBytes, fileName, appName);
        downloadListener.onInstalled(fileName, appName);
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return;
        }
        if (dislikeCallback == null) {
            return;
        }
        List<FilterWord> words = dislikeInfo.getFilterWords();
        String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        final TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (dialog, which) -> callback.onSelected(which, names[which], false))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
        callback.onShow();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
