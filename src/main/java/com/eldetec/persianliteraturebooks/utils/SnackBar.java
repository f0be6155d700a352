/*
 * Shows a long-duration error Snackbar styled for right-to-left text. It appears at the top of the
 * activity, with the message right-aligned in a medium font over a red gradient from
 * CustomGradientDrawable.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackBar {

    private static SnackBar instance;

    /**
     * Lazy and unsynchronized; logs under tag "state" whether a new instance was created. The
     * instance holds no other fields, so it can be shared.
     */
    public static SnackBar getInstance() {
        if (instance == null) {
            Log.e("state", "new");
            instance = new SnackBar();
        } else {
            Log.e("state", "duplicate");
        }
        return instance;
    }

    public void showSnackBar(Activity activity, String msg) {
        // The activity must contain a view with id R.id.content. If findViewById returns null,
        // Snackbar.make throws because it finds no parent.
        View contentView = activity.findViewById(R.id.content);
        Snackbar snackbar = Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        // snackbar_text is the material library's id for the message TextView inside the snackbar
        // layout.
        TextView text = snackView.findViewById(R.id.snackbar_text);
        text.setGravity(Gravity.RIGHT);
        text.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(params);
        text.setTypeface(ResourcesCompat.getFont(G.context, R.font.sahel_medium));
        text.setTextColor(ContextCompat.getColor(activity, R.color.textLightPrimary));
        // The cast assumes the snackbar's parent is a CoordinatorLayout; any other parent's params
        // would make it throw ClassCastException. Gravity TOP moves the bar away from its default
        // bottom edge.
        CoordinatorLayout.LayoutParams snackViewParams = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
        snackViewParams.gravity = Gravity.TOP;
        snackView.setLayoutParams(snackViewParams);
        snackView.setBackground(CustomGradientDrawable.getInstance()
                .showGradientDrawable(ContextCompat.getColor(activity, R.color.colorRedError),
                        ContextCompat.getColor(activity, R.color.colorRedError2)));
        snackbar.show();
    }

}
