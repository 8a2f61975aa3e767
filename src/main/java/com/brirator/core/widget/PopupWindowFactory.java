/*
 * Creates QqWindow, a PopupWindow subclass, around a given content view, and hooks the view so the
 * Back key or a touch closes it. QqWindow's dismiss first reports the request to a custom listener
 * and only closes while the input method is inactive. fourceDismiss closes unconditionally and
 * blocks any later showAtLocation. show(Activity) waits for the activity window to have a token,
 * then places the popup centered.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.brirator.core.common.util.RunnableHandler;

public class PopupWindowFactory {

    private QqWindow qqWindow;

    /**
     * The factory object exists only to run init. Callers get the window it built.
     */
    public static QqWindow newInstance(Context mContext, View contentView,
                                       int width, int height) {
        return new PopupWindowFactory(mContext, contentView, width, height).qqWindow;
    }

    public PopupWindowFactory(Context mContext, View contentView, int width,
                              int height) {
        init(mContext, contentView, width, height);
    }

    private void init(Context mContext, View contentView, int width, int height) {
        // The window is built non-focusable, so the touch handler below does not dismiss unless a
        // caller later makes it focusable.
        qqWindow = new QqWindow(mContext, contentView, width, height, false);
        qqWindow.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the window and consumes the key. Any other key is left to the view.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (qqWindow != null) {
                        qqWindow.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (qqWindow != null && qqWindow.isShowing()
                        && qqWindow.isFocusable()) {
                    qqWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public static class QqWindow extends PopupWindow {
        /**
         * Set only by fourceDismiss. Once true, showAtLocation ignores every further request on
         * this instance.
         */
        private boolean dismiss;
        private QqWindowDismissListener onCustomDismissListener;
        private Context mContext;

        public QqWindow(Context mContext, View contentView, int width,
                        int height, boolean focusable) {
            super(contentView, width, height, focusable);
            this.mContext = mContext;
        }

        /**
         * The same object serves both roles: onRequestDismiss is called at the start of every
         * dismiss call, and the platform onDismiss once the window actually closes.
         */
        public void setOnCustomDismissListener(
                QqWindowDismissListener onDismissListener) {
            this.onCustomDismissListener = onDismissListener;
            super.setOnDismissListener(onDismissListener);
        }

        @Override
        public void dismiss() {
            if (onCustomDismissListener != null) {
                onCustomDismissListener.onRequestDismiss();
            }

            boolean isActive = ((InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
            if (!isActive) { // 如果软键盘未激活，调用super.dismiss();
                super.dismiss();
            }

            // update() runs whether or not the window closed.
            update();
        }

        public View getChildView(int id) {
            return getContentView().findViewById(id);
        }

        /**
         * 返回内容视图是否处于显示状态
         */
        public boolean isShown() {

            return getContentView().isShown();
        }

        /**
         * Skips onRequestDismiss and the input method check. Any exception from closing is printed
         * rather than thrown.
         */
        public void fourceDismiss() {
            try {
                dismiss = true;
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
            public void showAsDropDown(View anchor) {
            showAsDropDown(anchor, 0, 0);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
        }

        @Override
        public void showAtLocation(final View parent,int gravity,int x,int  y){
            // Ignores the call while already showing or after a forced dismiss. The drop-down
            // variants above have no such guard.
            if(isShowing() || dismiss){
                return;
            }
            super.showAtLocation(parent,gravity,x,y);
        }

        public void show(Activity activity) {
            if (activity == null) {
                return;
            }
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A popup needs the decor view's window token. Until the view is attached, the
                    // same Runnable is re-posted every 20 milliseconds until a token appears.
                    if (activity.getWindow().getDecorView().getWindowToken() != null) {
                        showAtLocation(activity.getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
                    } else {
                        RunnableHandler.postDelayed(this, 20);
                    }
                }
            });
        }

        public interface QqWindowDismissListener extends OnDismissListener {

            /**
             * 在请求关闭窗口时回调
             *
             * @see PopupWindow#dismiss()
             */
            void onRequestDismiss();

        }
    }
}
