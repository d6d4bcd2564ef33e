package com.dravetia.kuangyuanapp.widget.statusbar;

/**
 * How a screen wants the status bar: isStatusBarOccupying = the content starts below a status bar
 * coloured statusBarColor (a colour resource); otherwise the content is laid out under a
 * transparent status bar.
 */
public class StatusBarValue {
    public boolean isStatusBarOccupying;
    public int statusBarColor;

    public StatusBarValue(boolean isStatusBarOccupying, int statusBarColor) {
        this.isStatusBarOccupying = isStatusBarOccupying;
        this.statusBarColor = statusBarColor;
    }
}
