// Stand-in for dyhdyh's ViewHelper library (not served by any registry): moves an AppBarLayout.
package com.dyhdyh.helper.viewhelper;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class DesignViewHelper {
    /** Brings the app bar back fully expanded, as at the top of the page. */
    public static void scrollAppBarTop(AppBarLayout appBarLayout, boolean animate) {
        if (appBarLayout != null) appBarLayout.setExpanded(true, animate);
    }

    /** Sets the app bar's scroll offset (0 = expanded, -totalScrollRange = collapsed). */
    public static void setAppBarLayoutOffset(AppBarLayout appBarLayout, int offset) {
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) return;
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(offset);
        }
    }
}
