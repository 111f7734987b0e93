/*
 * Builds and shows an AlertDialog in one call, linking each given button to the matching
 * DialogCallback method. showMessage and showPurchaseDialog are fixed forms of showDialog: the
 * first has only a positive button, and the second has set English texts.
 */
package com.solrovex.mncpe.free.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    // An alert whose buttons answer to the callback; a null part is left out.
    public static void showDialog(Activity activity, String positive, String negative, String title, String message,
                                  final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        // callback must be non-null whenever a button text is given, since the click calls
        // straight into it; the platform dismisses the dialog after either button.
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onPositive();
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onNegative();
                }
            });
        }
        builder.show();
    }

    public static void showMessage(Activity activity, String positive, String title, String message, DialogCallback callback) {
        // With no negative button, onNegative is never called from this dialog.
        showDialog(activity, positive, null, title, message, callback);
    }

    public static void showPurchaseDialog(Activity activity, DialogCallback callback) {
        showDialog(activity, "Subscribe", "Close", "Premium",
                "Subscribe to download every add-on at once, without ads.", callback);
    }
}
