// A small stand-in for the ExpandableLayout library (net.cachapa.expandablelayout), written for
// this project. It has only the members the app calls, and it does not animate.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that starts collapsed (GONE). expand() shows it and collapse() hides it again.
 */
public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void expand() {
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        setVisibility(View.GONE);
    }
}
