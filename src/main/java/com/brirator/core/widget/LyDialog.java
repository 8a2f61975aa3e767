/*
 * Base for dialogs shown as platform DialogFragments. It keeps a title, tips, two button texts and
 * a parcelable DialogListener, restores them from saved state or arguments in onCreate, and saves
 * them again in onSaveInstanceState. onCreateDialog builds a full-screen dialog with a named style
 * when the dialog is transparent, and otherwise an AlertDialog from the stored texts. Subclasses
 * supply the content view and the tag. showDialog and dismissDialog post to the UI thread, and
 * button clicks and cancels dismiss first, then call the listener.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.widget.webview.CustomizeWebApi;

public abstract class LyDialog extends DialogFragment implements DialogInterface.OnClickListener, CustomizeWebApi.ICloseAble {

    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    protected String tips;
    private String title, positiveText, negativeText;
    private DialogListener dialogListener;
    private OrientationListener orientationListener;
    /**
     * Null until the first configuration change, so that first change always notifies the
     * orientation listener.
     */
    private Boolean isLandscape;
    /**
     * Defaults to true. Subclasses change it inside setTransparent, which the constructor calls.
     */
    private boolean transparent = true;
    /**
     * Set in onCreateDialog and cleared by dismissDialog. transparentDialog and getWindow read it.
     */
    private Dialog mDialog;

    protected LyDialog(){
        // The abstract setTransparent runs from this constructor before any subclass field
        // initializers, so an override must not rely on subclass instance fields.
        setTransparent();
    }

    public boolean isTransparent() {
        return transparent;
    }

    protected abstract void setTransparent();

    protected void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(String tips, String positiveText, String negativeText, DialogListener dialogListener) {
        this.tips = tips;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.dialogListener = dialogListener;
    }

    @Override
    public void close() {
        dismissDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the full-screen window settings after a configuration change. It does nothing
        // for non-transparent dialogs.
        transparentDialog();
        if (orientationListener != null) {
            Application application = getActivity().getApplication();
            // Notifies only when the orientation differs from the last reported value. getActivity
            // must be non-null here.
            if (isLandscape == null || isLandscape != ScreenUtil.getInstance(application).isLandscape(application)) {
                isLandscape = ScreenUtil.getInstance(application).isLandscape(application);
                orientationListener.onOrientationChanged(isLandscape);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onGetData(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveData(outState);
    }

    protected void onGetData(Bundle savedInstanceState) {
        // Saved state takes precedence. Arguments are read only on a first creation, and only if a
        // bundle was set.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            tips = savedInstanceState.getString("tips");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
            Parcelable listener = savedInstanceState.getParcelable("dialogListener");
            if (listener != null) dialogListener = (DialogListener) listener;
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                title = bundle.getString("title");
                tips = bundle.getString("tips");
                positiveText = bundle.getString("positiveText");
                negativeText = bundle.getString("negativeText");
                Parcelable listener = bundle.getParcelable("dialogListener");
                if (listener != null) dialogListener = (DialogListener) listener;
            }
        }
        // Null or empty tips become "", so tips is non-null after this step.
        if (TextUtils.isEmpty(tips)) tips = "";
    }

    /**
     * 保存数据到Bundle中
     * @param outState
     */
    protected void onSaveData(Bundle outState) {
        // Empty strings are skipped, so on restore those fields come back null, except tips, which
        // onGetData turns into "".
        if (!TextUtils.isEmpty(title)) outState.putString("title", title);
        if (!TextUtils.isEmpty(tips)) outState.putString("tips", tips);
        if (!TextUtils.isEmpty(positiveText)) outState.putString("positiveText", positiveText);
        if (!TextUtils.isEmpty(negativeText)) outState.putString("negativeText", negativeText);
        // Stored as a Parcelable under the key dialogListener, and onGetData casts it back on
        // restore.
        if (dialogListener != null) outState.putParcelable("dialogListener", dialogListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LyLog.d("------------onCancel-----------");

        // Dismisses before notifying. A cancel also reaches the listener as a negative click, so a
        // back-key or outside cancel acts like pressing the negative button.
        dismissDialog();

        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }

        if (dialogListener != null) {
            dialogListener.onDialogNegativeClick(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LyLog.d("------------onDismiss-----------");

        // Only forwards to the listener set through setOnDismissListener.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the subclass view, which for an AlertDialog may be null.
        return createView(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mDialog must be assigned before transparentDialog runs, because that method reads it.
        mDialog = createDialog(getActivity());
        transparentDialog();
        return mDialog;
    }

    private void transparentDialog() {
        if(!isTransparent()){
            return;
        }
        // The full-screen flag, hidden navigation bar, transparent background and match-parent
        // size together let the content cover the whole screen.
        Window window = mDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ScreenUtil.getInstance(getActivity()).hideNavigationBar(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void initDatas() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses before the callback, and returns early when no listener is set. Any other
        // button value reaches only the log.
        dismissDialog();
        if(dialogListener == null)return;
        switch (which) {
            case Dialog.BUTTON_NEGATIVE://-2
                dialogListener.onDialogNegativeClick(dialog);
                break;
            case Dialog.BUTTON_POSITIVE://-1
                dialogListener.onDialogPositiveClick(dialog);
                break;
        }
        LyLog.d("LyDialog onClick" + which);
    }

    protected Dialog createDialog(Activity activity) {
        if(isTransparent()){
            // The style id is resolved by name through ResourceUtil. The returned Dialog has no
            // title or buttons, only the view from createView.
            int lyFullScreenDialogStyle = ResourceUtil.findStyleIdByName("lyFullScreenDialogStyle");
            return new Dialog(activity, lyFullScreenDialogStyle);
        }
        // Each text is parsed as HTML and empty ones are left out. Both buttons route back to
        // onClick on this object.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) alertDialog.setTitle(Html.fromHtml(title));
        if (!TextUtils.isEmpty(tips)) alertDialog.setMessage(Html.fromHtml(tips));
        if (!TextUtils.isEmpty(negativeText))
            alertDialog.setNegativeButton(Html.fromHtml(negativeText), this);
        if (!TextUtils.isEmpty(positiveText))
            alertDialog.setPositiveButton(Html.fromHtml(positiveText), this);
        return alertDialog.create();
    }

    protected abstract View createView(Activity activity);

    public Window getWindow() {
        // Returns null before onCreateDialog and after dismissDialog has run.
        return mDialog==null?null:mDialog.getWindow();
    }

    @Override
    public Dialog getDialog() {
        // Falls back to the framework's dialog while mDialog is null.
        return mDialog == null ? super.getDialog() : mDialog;
    }

    @Override
    public Context getContext() {
        // Always returns the application context, not the host activity, so code using getContext
        // here gets no activity theme.
        return ContextUtil.getApplicationContext();
    }

    public void showDialog(final Activity activity) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips showing when the activity is finishing. Exceptions are printed and
                    // swallowed.
                    if (!activity.isFinishing()) {
                        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                        // getClazzName serves as both the back-stack entry name and the fragment
                        // tag.
                        ft.addToBackStack(getClazzName());
                        show(ft, getClazzName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onBackPressed() {
        // Pops the top entry of the back stack of the fragment manager this dialog is attached to.
        getFragmentManager().popBackStack();
    }

    public void dismissDialog() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The state-loss variant lets dismissal run even after the activity has saved
                    // its state. Failures are printed and swallowed.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDialog = null;
            }
        });
    }

    protected abstract String getClazzName();

    public interface OrientationListener {
        void onOrientationChanged(boolean isLandscape);
    }

    /**
     * Parcelable so it can go into a Bundle in onSaveData and come back in onGetData.
     * describeContents returns 0 and writeToParcel writes no fields, so state inside a listener is
     * not written to the parcel.
     */
    public static abstract class DialogListener implements Parcelable {

        public abstract void onDialogPositiveClick(DialogInterface dialog);

        public abstract void onDialogNegativeClick(DialogInterface dialog);

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
