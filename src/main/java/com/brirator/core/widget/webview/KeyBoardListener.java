/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible display
 * frame, then resizes the web view and moves an optional view to keep them above it. After init,
 * every global layout and every touch schedules possiblyResizeChildOfContent after 100 or 200 ms,
 * so it measures once layout has settled. The first pass records the web view's height as a
 * baseline; a gap larger than a quarter of the root height counts as the keyboard shown and a
 * smaller one as hidden, and hiding restores the original layout height.
 */
package com.brirator.core.widget.webview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ScreenUtil;

public class KeyBoardListener {
    private ViewGroup moveAbleView;
    private CustomizeWebViewLayout.CustomizeWebView webView;
    private Context context;
    private Window window;

    public KeyBoardListener(Window window, ViewGroup moveAbleView, CustomizeWebViewLayout.CustomizeWebView webView) {
        this.window = window;
        this.moveAbleView = moveAbleView;
        this.webView = webView;
        context = webView.getContext();
    }

    /**
     * Visible height from the last pass that acted; a pass that finds the same value skips the
     * keyboard branch.
     */
    private int usableHeightPrevious;
    /**
     * Baseline web view height; 0 means it is read again on the next pass, which onKeyBoardHidden
     * forces.
     */
    int webViewHeight;
    int webViewLayoutHeight;
    private ViewGroup.LayoutParams webViewLayoutParams;
    private boolean keyBoardShowing;
    /**
     * Holds -1 until the first pass records the launcher orientation.
     */
    private int preRotation = -1;

    private int computeUsableHeight() {
        Rect r = new Rect();
        webView.getRootView().getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * The layout params object is edited in place, so layout has to be requested again for the new
     * height and positions to take effect.
     */
    private void invalidate() {
        webView.requestLayout();
        webView.invalidate();
        if (webView.getParent() != null) {
            webView.getParent().requestLayout();
        }
        if (moveAbleView != null) {
            moveAbleView.requestLayout();
            moveAbleView.invalidate();
            if (moveAbleView.getParent() != null) {
                moveAbleView.getParent().requestLayout();
            }
        }
    }

    /**
     * The keyBoardShowing guard makes repeated small gaps restore the layout only once.
     */
    private void onKeyBoardHidden() {
        if (!keyBoardShowing) {
            return;
        }
        keyBoardShowing = false;
        if (moveAbleView != null) {
            moveAbleView.setTranslationY(0);
            webView.setTranslationY(0);
        }
        webViewLayoutParams.height = webViewLayoutHeight;
        if (window != null) {
            ScreenUtil.getInstance(webView.getContext()).hideNavigationBar(window);
        }

        webViewHeight = 0;
        invalidate();
    }

    private void possiblyResizeChildOfContent() {
        int launcherOrientation = ScreenUtil.getInstance(context).getLauncherOrientation(context);
        if (preRotation == -1) {
            preRotation = launcherOrientation;
        }
        if (webViewHeight == 0 || preRotation != launcherOrientation) {
            webViewHeight = webView.getHeight();
            if (window != null) {
                ScreenUtil.getInstance(webView.getContext()).hideNavigationBar(window);
            }
        }
        int usableHeightNow = computeUsableHeight();
        LyLog.d("usableHeightNow:" + usableHeightNow);
        LyLog.d("usableHeightPrevious:" + usableHeightPrevious);
        // Acts only when the visible height changed and the orientation matches the recorded one.
        // Example: a root height of 1920 and a visible height of 1100 give a gap of 820, above the
        // threshold of 480, so the keyboard counts as shown; with a baseline of 1800 the web view
        // is cut to 1100 and, with a movable view, placed at y 700.
        if (usableHeightNow != usableHeightPrevious && preRotation == launcherOrientation) {
            int heightDifference = webView.getRootView().getHeight() - usableHeightNow;
            int keyBoardTH = webView.getRootView().getHeight() / 4;
            //键盘弹出或者收缩
            if (heightDifference > keyBoardTH) {//弹出
                if (moveAbleView != null) {
                    moveAbleView.setY(usableHeightNow - moveAbleView.getHeight());
                    //webview比可见区域高
                    if (usableHeightNow < webViewHeight) {
                        webView.setY(webViewHeight - usableHeightNow);
                        webViewLayoutParams.height = usableHeightNow;
                    } else {
                        webView.setTranslationY(0);
                        webViewLayoutParams.height = webViewHeight;
                    }
                } else {
                    //webview比可见区域高
                    if (usableHeightNow < webViewHeight) {
                        webViewLayoutParams.height = usableHeightNow;
                    } else {
                        webViewLayoutParams.height = webViewHeight;
                    }
                }
                keyBoardShowing = true;
                invalidate();
            } else {
                onKeyBoardHidden();
            }

            usableHeightPrevious = usableHeightNow;
            preRotation = launcherOrientation;
        }


        //有刘海时给父控件留出刘海高度的内边距
        if (ScreenUtil.getInstance(context).isUseCutout() && ScreenUtil.getInstance(context).isHasCutout()) {
            // When the cutout area is both in use and present, pads the web view's parent by the
            // notch height (left and right in landscape, top in portrait) once the web view's size
            // plus that height exceeds ScreenUtil's screen width.
            int bottomBarHeight = ScreenUtil.getInstance(context).getNotchHeight();
            if (ScreenUtil.getInstance(context).isLandscape(context)) {
                if (webView.getWidth() + bottomBarHeight > ScreenUtil.getInstance(context).getScreenWidth()) {
                    ((ViewGroup) webView.getParent()).setPadding(bottomBarHeight, 0, bottomBarHeight, 0);
                }
            } else {
                if (webView.getHeight() + bottomBarHeight > ScreenUtil.getInstance(context).getScreenWidth()) {
                    ((ViewGroup) webView.getParent()).setPadding(0, bottomBarHeight, 0, 0);
                }
            }
        }
    }

    public void init() {
        // Keeps the live params object, which later passes edit directly, along with its original
        // height for restoring; must be called once the web view has layout params.
        webViewLayoutParams = webView.getLayoutParams();
        webViewLayoutHeight = webViewLayoutParams.height;
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        possiblyResizeChildOfContent();
                    }
                }, 100);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        possiblyResizeChildOfContent();
                    }
                }, 200);

                // Returning false leaves the touch to the web view; this listener only schedules a
                // check.
                return false;
            }
        });

    }


}
