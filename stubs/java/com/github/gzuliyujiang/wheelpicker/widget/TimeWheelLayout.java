// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): hour, minute and
// second wheels. Time mode 0 shows hours and minutes, 1 adds seconds, -1 hides the wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends LinearLayout {
    private final WheelColumn mHour;
    private final WheelColumn mMinute;
    private final WheelColumn mSecond;

    public TimeWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mHour = new WheelColumn(context);
        mMinute = new WheelColumn(context);
        mSecond = new WheelColumn(context);
        mHour.setRange(0, 23);
        mMinute.setRange(0, 59);
        mSecond.setRange(0, 59);
        addView(mHour);
        addView(mMinute);
        addView(mSecond);
    }

    public void setTimeMode(int timeMode) {
        setVisibility(timeMode < 0 ? GONE : VISIBLE);
        mSecond.setVisibility(timeMode == 1 ? VISIBLE : GONE);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        mHour.setLabel(hour);
        mMinute.setLabel(minute);
        mSecond.setLabel(second);
    }

    public void setDefaultValue(TimeEntity value) {
        mHour.setValue(value.getHour());
        mMinute.setValue(value.getMinute());
        mSecond.setValue(value.getSecond());
    }

    public int getSelectedHour() {
        return mHour.getValue();
    }

    public int getSelectedMinute() {
        return mMinute.getValue();
    }

    /** 0 while the second wheel is hidden. */
    public int getSelectedSecond() {
        return mSecond.getVisibility() == VISIBLE ? mSecond.getValue() : 0;
    }
}
