// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): one wheel of numbers
// from min to max in steps.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class NumberWheelLayout extends LinearLayout {
    private final WheelColumn mWheel;
    private int mMin;
    private int mStep = 1;

    public NumberWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mWheel = new WheelColumn(context);
        addView(mWheel);
    }

    public void setRange(int min, int max, int step) {
        mMin = min;
        mStep = step <= 0 ? 1 : step;
        int count = Math.max(0, (max - min) / mStep) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.valueOf(min + i * mStep);
        mWheel.picker.setDisplayedValues(null);
        mWheel.setRange(0, count - 1);
        mWheel.picker.setDisplayedValues(labels);
    }

    public int getSelectedPosition() {
        return mWheel.getValue();
    }

    public int getSelectedNumber() {
        return mMin + mWheel.getValue() * mStep;
    }
}
