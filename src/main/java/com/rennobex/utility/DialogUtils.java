/*
 * Shows simple one-button message dialogs built with the support-library AlertDialog, which needs
 * the context to carry an AppCompat theme.
 */
package com.rennobex.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The message, and OK closes the screen. */
    public static void showDialogForExit(final Context context, String message) {
        // Not cancelable, so back or an outside tap cannot close it; the cast on OK throws
        // ClassCastException unless context is an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                })
                .show();
    }
}
