/*
 * Shows a full-window splash image over an activity, steps through the frames of a level-based
 * background drawable, and removes it with a fade. All state is static, so one splash runs at a
 * time. showSplashView stores the listener and starts a 100-millisecond tick loop, and onGameReady
 * sets a flag the loop reads. The loop closes the splash once the minimum time has passed with the
 * flag set, or once the hard limit is reached, and the finish listener is called once and then
 * cleared.
 */
package com.brirator.core.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.DrawableContainer;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;

@SuppressLint("AppCompatCustomView")
public class SplashView extends ImageView {
    public interface SplashFinishListener {
        public void onFinish();
    }

    private static SplashFinishListener splashFinishListener;
    private static SplashView splashView;

    private static int curTime;
    /**
     * Both times are in milliseconds and are reset by every show call.
     */
    private static int miniTime = 600;
    private static int timeLimit = 10000;
    private static boolean gameReady = false;

    public SplashView(Context context) {
        super(context);
    }

    private static void closeSplash() {
        LyLog.d("闪屏关闭了, miniTime:" + miniTime + " timeLimit:" + timeLimit + " curTime:" + curTime + " gameReady:" + gameReady);
        if (splashView != null) {
            // Animates progress from 0 to 1 over 200 ms and sets alpha to 1 minus progress, fading
            // the view out.
            ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1);
            fadeAnim.setInterpolator(new LinearInterpolator());
            fadeAnim.setDuration(200);
            fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // set the view's alpha value
                    float progress = (Float) animation.getAnimatedValue();
                    if(splashView == null){
                        animation.cancel();
                    }else if (progress < 1) {
                        // continue changing the alpha value
                        splashView.setAlpha(1 - progress);
                    } else {
                        // end the animation
                        animation.cancel();
                        splashView.setAlpha(0.0f);
                        // The 50 ms delay starts once alpha reaches zero. Then the view is removed
                        // and the listener is called and cleared, so a repeat close cannot notify
                        // twice.
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (splashView != null) {
                                    splashView.removeFromParent();
                                    splashView = null;
                                }
                                if (splashFinishListener != null) {
                                    splashFinishListener.onFinish();
                                    splashFinishListener = null;
                                }
                            }
                        }, 50);
                    }
                }
            });
            fadeAnim.start();

        } else {
            // With no splash on screen, the listener is notified at once without any fade.
            if (splashFinishListener != null) {
                splashFinishListener.onFinish();
                splashFinishListener = null;
            }
        }
    }

    public static void onGameReady() {
        gameReady = true;
        LyLog.d("游戏加载完成");
    }

    private void removeFromParent() {
        splashView.setImageDrawable(null);
        ((ViewGroup) this.getParent()).removeView(this);
    }

    private static void show(ViewGroup containerView, Context context) {
        splashView = new SplashView(context);
        splashView.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screens"));
        int imgCount = 1;
        // The tag records the level currently shown. Levels start at 1, which matches the first
        // frame.
        splashView.setTag(1);
        splashView.getBackground().setLevel(1);
        try {
            // Reads the frame count from the drawable's container state. If the background is not
            // a DrawableContainer, the cast fails and imgCount stays 1.
            DrawableContainer.DrawableContainerState dc = (DrawableContainer.DrawableContainerState) splashView.getBackground().getConstantState();
            imgCount = dc.getChildCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        containerView.addView(splashView);
        if (imgCount > 1) {
            // Each frame gets 500 ms. For example, 4 frames give a miniTime of 2000 and keep
            // timeLimit at 10000, while 30 frames give 15000 and raise timeLimit to 15000.
            miniTime = imgCount * 500;
            timeLimit = miniTime > timeLimit ? miniTime : timeLimit;
        } else {
            miniTime = 600;
            timeLimit = 10000;
        }
        curTime = 0;
        tick(imgCount);
    }

    public static void showSplashView(Activity activity, SplashFinishListener listener) {
        splashFinishListener = listener;
        show((ViewGroup) activity.getWindow().getDecorView(), activity);
    }

    public static void tick(final int imgCount) {
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curTime += 100;
                int currFrame = (Integer) splashView.getTag();
                // Closes once miniTime has passed and onGameReady has been called, or regardless
                // at timeLimit. Otherwise it advances the frame and schedules the next tick.
                if ((curTime >= miniTime && gameReady) || curTime >= timeLimit) {
                    closeSplash();
                } else {
                    // each frame is shown for miniTime / imgCount milliseconds
                    int newFrame = curTime / (miniTime / imgCount);
                    // Levels are 1-based. With 4 frames and a miniTime of 2000, a curTime of 1200
                    // gives 1200 / 500 = 2, so level 3. Past miniTime, the bound check keeps the
                    // last frame showing.
                    newFrame += 1;
                    if (newFrame != currFrame && newFrame <= imgCount) {
                        splashView.setTag(newFrame);
                        splashView.getBackground().setLevel(newFrame);
                    }
                    tick(imgCount);
                }
            }
        }, 100);
    }
}
