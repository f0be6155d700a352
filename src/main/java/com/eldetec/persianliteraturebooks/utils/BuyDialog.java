package com.eldetec.persianliteraturebooks.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.AuthorizeActivity;

/**
 * Tells the user that a locked lesson belongs to a book not bought yet. The purchase button opens
 * the purchase screen with the level id, and the cancel button only closes the dialog.
 */
public class BuyDialog {

    private final Activity activity;
    private final int levelId;

    public BuyDialog(Activity activity, int levelId) {
        this.activity = activity;
        this.levelId = levelId;
    }

    public void show() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("این درس در کتابی است که هنوز آن را خریداری نکرده\u200cاید. برای دیدن آن، کتاب را خریداری کنید.");
        // AuthorizeActivity saves the level id as the level to unlock after a successful payment.
        dialog.setPositiveButton(R.string.purchase_book, (dialog1, which) ->
                activity.startActivity(new Intent(activity, AuthorizeActivity.class).putExtra("levelId", levelId)));
        dialog.setNegativeButton("انصراف", (dialog1, which) -> dialog1.dismiss());
        dialog.create().show();
    }
}
