// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): date wheels above
// time wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

public class DatimeWheelLayout extends LinearLayout {
    private final DateWheelLayout mDate;
    private final TimeWheelLayout mTime;

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mDate = new DateWheelLayout(context);
        mTime = new TimeWheelLayout(context);
        addView(mDate);
        addView(mTime);
    }

    public void setDateMode(int dateMode) {
        mDate.setDateMode(dateMode);
    }

    public void setTimeMode(int timeMode) {
        mTime.setTimeMode(timeMode);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        mDate.setDateLabel(year, month, day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        mTime.setTimeLabel(hour, minute, second);
    }

    /** The date part bounds the date wheels; the default's time part sets the time wheels. */
    public void setRange(DatimeEntity start, DatimeEntity end, DatimeEntity defaultValue) {
        mDate.setRange(start.getDate(), end.getDate(), defaultValue == null ? null : defaultValue.getDate());
        if (defaultValue != null && defaultValue.getTime() != null) mTime.setDefaultValue(defaultValue.getTime());
    }

    public DateWheelLayout getDateWheelLayout() {
        return mDate;
    }

    public TimeWheelLayout getTimeWheelLayout() {
        return mTime;
    }
}
