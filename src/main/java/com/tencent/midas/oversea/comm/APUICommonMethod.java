/*
 * Keeps at most one progress dialog, in a static field. Showing a new one first dismisses the old
 * one, and dismissing clears the field, so a second dismiss does nothing.
 */
package com.tencent.midas.oversea.comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one wait dialog of the pay flow.
 */
public class APUICommonMethod {
    /**
     * Holds the dialog, and through it its Context, until the dialog is dismissed.
     */
    private static ProgressDialog waitDialog;

    public static void showWaitDialog(Context context, int messageId, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        dismissWaitDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(context.getString(messageId));
        waitDialog.setCancelable(cancelable);
        waitDialog.setOnCancelListener(cancelListener);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
