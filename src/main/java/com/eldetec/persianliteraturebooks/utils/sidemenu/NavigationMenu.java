/*
 * Makes the toolbar menu icon open and close the right-side drawer, then passes the drawer to
 * NavigationDrawer to wire its items. create must run after the activity's layout is set, and it
 * returns this.
 */
package com.eldetec.persianliteraturebooks.utils.sidemenu;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eldetec.persianliteraturebooks.R;

public class NavigationMenu {
    private Activity activity;
    public NavigationMenu(Activity activity){
        this.activity = activity;
    }

    public NavigationMenu create() {
        DrawerLayout navigation_menu = activity.findViewById(R.id.navigation_menu);

        ImageView menu_icon = activity.findViewById(R.id.menu);
        menu_icon.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent));
        menu_icon.setOnClickListener(view -> {
            // closeDrawers shuts every open drawer, not just the right one.
            if (navigation_menu.isDrawerOpen(Gravity.RIGHT)) {
                navigation_menu.closeDrawers();
            } else {
                navigation_menu.openDrawer(Gravity.RIGHT);
            }
        });

        new NavigationDrawer(activity, navigation_menu);

        return this;
    }
}
