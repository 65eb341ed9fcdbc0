/*
 * Builds its whole view in code: a vertical LinearLayout with one padded TextView per filter word,
 * in the order getFilterWords returns them, which becomes the dialog's content in the constructor.
 * Each row's listener keeps its own FilterWord and reads mOnDislikeItemClick only when tapped, so
 * the listener may be set after construction, or never.
 */
package com.smart.show.network.csj.config;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

/**
 * Custom dislike dialog: lists the names of the ad's filter words. A tap on one dismisses the
 * dialog and hands that word to OnDislikeItemClick.
 */
public class DislikeDialog extends Dialog {
    /**
     * Null until setOnDislikeItemClick is called; while null, a tap still dismisses the dialog but
     * reports nothing.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            TextView item = new TextView(context);
            item.setText(filterWord.getName());
            // setPadding takes pixels: 32 left and right, 24 top and bottom.
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback closes the dialog even when no listener is
                    // set.
                    dismiss();
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(filterWord);
                    }
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
