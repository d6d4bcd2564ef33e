/*
 * Builds a floating window body as a transparent frame. A full-size clickable view reports taps on
 * the window, and a 50dp icon pinned to the top-right corner reports taps as a close request. Both
 * click handlers read the single OnFloatClickListener field at click time, so the listener can be
 * set or replaced after construction. Taps are ignored while it is null.
 */
package com.dravetia.kuangyuanapp.ui.floatmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;

public class FloatSub extends FrameLayout {
    public FloatSub(@NonNull Context context) {
        this(context, null);
    }

    public FloatSub(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatSub(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        // Added first with FrameLayout's default params, so it fills the frame and sits beneath
        // the icon.
        View view = new View(App.Companion.getInstance().getApplicationContext());
        view.setClickable(true);
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFloatClickListener == null) return;
                onFloatClickListener.onClickFloatWindow(view);
            }
        });

        ImageView imageView = new ImageView(App.Companion.getInstance().getApplicationContext());
        imageView.setClickable(true);
        imageView.setImageResource(R.mipmap.icon260);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // Added after the full-size view, so it is drawn on top and gets touches in its corner
        // first.
        addView(imageView);
        // The cast holds because addView gave the icon FrameLayout.LayoutParams; size and gravity
        // are changed on that object and then reapplied.
        FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.height = params.width = DeviceUtil.dp2px(50.0F);
        params.gravity = Gravity.TOP|Gravity.RIGHT;
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFloatClickListener == null) return;
                onFloatClickListener.onClickFloatClose();
            }
        });
    }

    private OnFloatClickListener onFloatClickListener;

    public void setOnFloatClickListener(OnFloatClickListener listener) {
        this.onFloatClickListener = listener;
    }
}
