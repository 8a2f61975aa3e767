/*
 * Alert dialog built on LyDialog with transparency switched off, so LyDialog builds an AlertDialog
 * from the tips and button texts. A static field keeps at most one dialog shown through showDialog
 * and hiddenDialog.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.view.View;

public class LyAlertDialog extends LyDialog {
    /**
     * 自定义内容视图，通过{@link #setView(View)}设置
     */
    private View view;


    public static LyAlertDialog newInstance(String tips, String positiveText, String negativeText, LyDialog.DialogListener dialogListener) {
        LyAlertDialog alertDialog = new LyAlertDialog();
        alertDialog.setData(tips, positiveText, negativeText, dialogListener);
        return alertDialog;
    }

    public void setView(View view){
        this.view = view;
    }

    @Override
    protected View createView(Activity activity) {
        // Returns null unless setView was called before the view is created.
        return view;
    }

    @Override
    protected String getClazzName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void setTransparent() {
        // Runs from the LyDialog constructor. Passing false makes createDialog build an
        // AlertDialog.
        super.setTransparent(false);
    }

    public static void showDialog(Activity activity, String tips, String positiveText, String negativeText, LyDialog.DialogListener dialogListener){
        try{
            // Any current instance is hidden first. Errors are printed and swallowed.
            hiddenDialog();
            lyAlertDialog = LyAlertDialog.newInstance(tips, positiveText, negativeText, dialogListener);
            lyAlertDialog.showDialog(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static volatile LyAlertDialog lyAlertDialog;
    public static void hiddenDialog() {
        if (lyAlertDialog != null) {
            // dismissDialog posts the dismissal to the UI thread, but the field is cleared at
            // once.
            lyAlertDialog.dismissDialog();
        }
        lyAlertDialog = null;
    }

}
