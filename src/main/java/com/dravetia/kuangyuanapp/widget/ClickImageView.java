/*
 * An image view that drops to 60% opacity while it is pressed and returns to full opacity on
 * release, by hooking setPressed, which the view calls as its touch state changes.
 */
package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that dims while it is pressed.
 */
public class ClickImageView extends AppCompatImageView {
    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
