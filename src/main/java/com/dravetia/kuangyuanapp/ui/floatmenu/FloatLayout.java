package com.dravetia.kuangyuanapp.ui.floatmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root of every BaseActivity screen: the screen's layout (added by the activity at index 0) with
 * the FloatSub panel on top of it.
 */
public class FloatLayout extends FrameLayout {
    private final FloatSub floatSub;

    public FloatLayout(Context context) {
        super(context);
        floatSub = new FloatSub(context);
        addView(floatSub, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FloatSub getFloatSub() {
        return floatSub;
    }

    public void setOnFloatSubClickListener(OnFloatClickListener listener) {
        floatSub.setOnFloatClickListener(listener);
    }
}
