// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): one wheel (a
// NumberPicker) followed by its label.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class WheelColumn extends LinearLayout {
    final NumberPicker picker;
    private final TextView label;

    WheelColumn(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        label = new TextView(context);
        addView(picker);
        addView(label);
    }

    void setLabel(CharSequence text) {
        label.setText(text == null ? "" : text);
    }

    /** Sets the bounds, keeping the value inside them and min <= max at every step. */
    void setRange(int min, int max) {
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(min, max));
        picker.setMinValue(min);
    }

    int getValue() {
        return picker.getValue();
    }

    void setValue(int value) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
    }
}
