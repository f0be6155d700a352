// A small stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview), written for
// this project. It has only the members the app calls.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Loads an {@code <img src="name">} from the app's own resources: first a drawable named
 * {@code name}, then a mipmap. Returns null when neither exists.
 */
public class HtmlResImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlResImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(source, "drawable", packageName);
        if (id == 0) {
            id = context.getResources().getIdentifier(source, "mipmap", packageName);
        }
        if (id == 0) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(id, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
