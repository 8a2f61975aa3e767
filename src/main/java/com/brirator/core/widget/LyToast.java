/*
 * Shows a styled toast. Both duration shortcuts call showToast, which builds a centered
 * white-on-rectangle TextView on the UI thread and uses it as the toast's custom view.
 */
package com.brirator.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;

public class LyToast {

    public static void showLongTimeToast(Context context, CharSequence tips) {
        showToast(context, tips, Toast.LENGTH_LONG);
    }

    public static void showShortTimeToast(Context context, CharSequence tips) {
        showToast(context, tips, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final CharSequence tips, final int duration) {
        // The build and show are posted through RunnableHandler, so callers may call this from any
        // thread. The context and tips are captured as finals for the Runnable.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);

                TextView tipsView = new TextView(context);
                tipsView.setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_widget_rectangle"));
                // Sizes go through ScreenUtil so the box scales with the screen. It is at least
                // 360 by 120 scaled units, with 48-unit text set in raw pixels.
                tipsView.setMinimumWidth(ScreenUtil.getInstance(context).getHorizontalPX(360));
                tipsView.setMinimumHeight(ScreenUtil.getInstance(context).getHorizontalPX(120));
                tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(context, 48));
                tipsView.setTextColor(Color.WHITE);
                tipsView.setGravity(Gravity.CENTER);
                int px30 = ScreenUtil.getInstance(context).getHorizontalPX(30);
                // Adds 30 scaled pixels on each side to whatever padding the background drawable
                // already gave.
                tipsView.setPadding(tipsView.getPaddingLeft() + px30, tipsView.getPaddingTop() + px30, tipsView.getPaddingRight() + px30, tipsView.getPaddingBottom() + px30);
                toast.setView(tipsView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);
                // Plain Strings are parsed as HTML so they can carry tags. Other CharSequences,
                // such as already-styled Spanned text, are set unchanged.
                if (tips instanceof String) {
                    tipsView.setText(Html.fromHtml((String) tips));
                } else {
                    tipsView.setText(tips);
                }
                toast.show();
            }
        });
    }
}
