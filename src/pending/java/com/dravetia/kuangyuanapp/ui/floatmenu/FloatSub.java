package com.dravetia.kuangyuanapp.ui.floatmenu;

// Placeholder (signatures only) until the resources land and ui/floatmenu/FloatSub.java is built.
public class FloatSub extends android.widget.FrameLayout {
    public FloatSub(android.content.Context context) {
        super(context);
    }

    public void setOnFloatClickListener(OnFloatClickListener listener) {
    }
}
