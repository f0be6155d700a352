/*
 * Lazily created, shared helper that builds two-colour linear gradients for backgrounds; SnackBar
 * and SnackBarWithButton use it.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.graphics.drawable.GradientDrawable;

public class CustomGradientDrawable {

    public static CustomGradientDrawable instance;

    /**
     * Not synchronized: the first caller creates the instance and later callers share it. The
     * class keeps no per-call state.
     */
    public static CustomGradientDrawable getInstance() {
        if (instance == null)
            instance = new CustomGradientDrawable();
        return instance;
    }

    /**
     * Each call returns a new drawable, so callers can change it freely. color1 starts at the
     * bottom-left and color2 ends at the top-right.
     */
    public GradientDrawable showGradientDrawable(int color1,int color2) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{
                color1,
                color2
        });
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);

        return  gradient;
    }
}
