/*
 * Builds a loading overlay entirely in code. A transparent, full-size horizontal layout centers an
 * inner row that holds an indeterminate spinner and a message label. setContentText switches the
 * row between a compact spinner-only look and a padded look with text. onDestroy stops the spinner
 * when the owning window is dismissed.
 */
package com.brirator.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;

public class LoadingView extends LinearLayout {

    /**
     * The inner row gets its padding and background only from setContentText, so until that call
     * it has neither.
     */
    private LinearLayout contentLl;
    private ProgressBar progressBar;
    private TextView message_tv;


    public LoadingView(Context context) {
        super(context);
        createView();
    }


    public void onDestroy() {
        // After the first call progressBar is null, so later calls do nothing. Any exception is
        // printed and swallowed.
        try {
            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createView() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);

        contentLl = new LinearLayout(getContext());
        contentLl.setOrientation(LinearLayout.HORIZONTAL);
        contentLl.setGravity(Gravity.CENTER);
        addView(contentLl);

        /**
         * 加载动画
         */
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        // The spinner drawable is looked up by resource name at runtime through ResourceUtil.
        progressBar.setIndeterminateDrawable(ResourceUtil.findDrawableByName("progress_loading_img"));
        // The spinner is square, and 110 passes through getHorizontalPX so its size scales with
        // screen width as ScreenUtil defines it.
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.getInstance(getContext()).getHorizontalPX(110), ScreenUtil.getInstance(getContext()).getHorizontalPX(110));
        progressBar.setLayoutParams(layoutParams);
        contentLl.addView(progressBar);

        /**
         * 加载文字
         */
        message_tv = new TextView(getContext());
        // The 48 is converted by countTextSize and applied in pixel units, so no further sp
        // scaling happens.
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 48));
        message_tv.setGravity(Gravity.CENTER);
        message_tv.setTextColor(Color.WHITE);
        message_tv.setIncludeFontPadding(false);
        message_tv.setPadding(0, 0, 0, 0);
        LayoutParams layoutParams2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is the gap between the spinner and the text.
        layoutParams2.setMargins(ScreenUtil.getInstance(getContext()).getHorizontalPX(20), 0, 0, 0);
        message_tv.setLayoutParams(layoutParams2);
        contentLl.addView(message_tv);

    }

    public void setContentText(final String text) {
        int padding;
        // Null or empty text gives 8 scaled px of padding, the circular background and a hidden
        // label, so only the spinner shows. Any other text gives 20 scaled px of padding, the
        // rectangular background and a visible label.
        if (TextUtils.isEmpty(text)) {
            padding = ScreenUtil.getInstance(getContext()).getHorizontalPX(8);
            contentLl.setPadding(padding, padding, padding, padding);
            contentLl.setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_widget_circular"));
            message_tv.setVisibility(GONE);
        } else {
            padding = ScreenUtil.getInstance(getContext()).getHorizontalPX(20);
            contentLl.setPadding(padding, padding, padding, padding);
            contentLl.setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_widget_rectangle"));
            message_tv.setVisibility(VISIBLE);
            message_tv.setText(text);
        }

    }


}
