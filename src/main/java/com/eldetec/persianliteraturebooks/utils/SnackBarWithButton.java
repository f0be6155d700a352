/*
 * Shows a long-duration Snackbar with one action labelled from R.string.purchase_book. Tapping the
 * action calls the caller's OnActionClick. Text runs right-to-left over a header-coloured
 * gradient, and the action appears in yellow bold type.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackBarWithButton {

    private static SnackBarWithButton instance;

    /**
     * Lazy, unsynchronized shared instance; the class keeps no other state. Logs under tag "state"
     * whether a new instance was made.
     */
    public static SnackBarWithButton getInstance() {
        if (instance == null) {
            Log.e("state", "new");
            instance = new SnackBarWithButton();
        } else {
            Log.e("state", "duplicate");
        }
        return instance;
    }

    /**
     * onClick is dereferenced only when the action is tapped, so a null value raises an error at
     * that point, not here.
     */
    public void showSnackBar(Activity activity, String msg, final OnActionClick onClick) {
        View contentView = activity.findViewById(R.id.content);
        Snackbar snackbar = Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(activity.getString(R.string.purchase_book) + "\n", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onActionClick();
            }
        });

        View snackView = snackbar.getView();
        TextView text = snackView.findViewById(R.id.snackbar_text);
        TextView textAction = snackView.findViewById(R.id.snackbar_action);
        // Arguments are left, top, right and bottom in pixels. The action gets 48 px above and to
        // the right, and 8 px left and below.
        textAction.setPadding(8,48,48,8);
        // setTextSize with a single argument uses sp units, giving 16 sp for the message and 18 sp
        // for the action.
        text.setTextSize(16);
        textAction.setTextSize(18);

        text.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_medium));
        textAction.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
        // Right-to-left direction on the whole snackbar view puts the message on the right and the
        // action on the left.
        snackView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        text.setTextColor(ContextCompat.getColor(activity, R.color.textLightPrimary));
        textAction.setTextColor(ContextCompat.getColor(activity, R.color.colorYellow));
        snackView.setBackground(CustomGradientDrawable.getInstance()
                .showGradientDrawable(ContextCompat.getColor(activity, R.color.colorHeader2),
                        ContextCompat.getColor(activity, R.color.colorHeader1)));
        snackbar.show();
    }

    /**
     * Implemented by callers to react to the action tap. It runs on the main thread from the click
     * listener.
     */
    public interface OnActionClick {
        void onActionClick();
    }

}
