package com.dravetia.kuangyuanapp.widget.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravetia.kuangyuanapp.utils.Utils2;

public class StatusBarCompat {

    /**
     * Occupying: the status bar gets the given colour resource and the content starts below it.
     * Otherwise the status bar is transparent and the content is laid out under it.
     */
    public static void compat(Activity activity, StatusBarValue value) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (value.isStatusBarOccupying) {
            window.setStatusBarColor(value.statusBarColor == 0 ? Color.WHITE : activity.getResources().getColor(value.statusBarColor));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return Utils2.getStatusBarHeight(context);
    }
}
