package com.eldetec.persianliteraturebooks.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user whether to leave the app. "Yes" finishes the given activity and every activity
 * below it in the task; "No" only closes the dialog.
 */
public class ConfirmSelectDialog {

    private final Activity activity;

    public ConfirmSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("آیا می\u200cخواهید از برنامه خارج شوید؟");
        dialog.setPositiveButton("بله", (dialog1, which) -> activity.finishAffinity());
        dialog.setNegativeButton("خیر", (dialog1, which) -> dialog1.dismiss());
        dialog.create().show();
    }
}
