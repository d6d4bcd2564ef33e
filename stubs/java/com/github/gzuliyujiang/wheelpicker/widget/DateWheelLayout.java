// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): year, month and day
// wheels kept inside a range; the month and day wheels follow the chosen year and month.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateWheelLayout extends LinearLayout {
    private final WheelColumn mYear;
    private final WheelColumn mMonth;
    private final WheelColumn mDay;
    private DateEntity mStart = DateEntity.target(1900, 1, 1);
    private DateEntity mEnd = DateEntity.yearOnFuture(100);

    public DateWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Each wheel in this stub is Android's framework NumberPicker, unlike the library, which
        // draws its own scrolling wheel views.
        mYear = new WheelColumn(context);
        mMonth = new WheelColumn(context);
        mDay = new WheelColumn(context);
        addView(mYear);
        addView(mMonth);
        addView(mDay);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                followYearAndMonth();
            }
        };
        mYear.picker.setOnValueChangedListener(follow);
        mMonth.picker.setOnValueChangedListener(follow);
        setRange(mStart, mEnd, DateEntity.today());
    }

    public void setDateMode(int dateMode) {
        setVisibility(dateMode == DateMode.NONE ? GONE : VISIBLE);
        mDay.setVisibility(dateMode == DateMode.YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        mYear.setLabel(year);
        mMonth.setLabel(month);
        mDay.setLabel(day);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        mStart = start;
        mEnd = end;
        mYear.setRange(start.getYear(), end.getYear());
        setDefaultValue(defaultValue == null ? start : defaultValue);
    }

    public void setDefaultValue(DateEntity value) {
        mYear.setValue(value.getYear());
        followYearAndMonth();
        mMonth.setValue(value.getMonth());
        followYearAndMonth();
        mDay.setValue(value.getDay());
    }

    public int getSelectedYear() {
        return mYear.getValue();
    }

    public int getSelectedMonth() {
        return mMonth.getValue();
    }

    public int getSelectedDay() {
        return mDay.getValue();
    }

    private void followYearAndMonth() {
        int year = mYear.getValue();
        mMonth.setRange(year == mStart.getYear() ? mStart.getMonth() : 1, year == mEnd.getYear() ? mEnd.getMonth() : 12);
        int month = mMonth.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean first = year == mStart.getYear() && month == mStart.getMonth();
        boolean last = year == mEnd.getYear() && month == mEnd.getMonth();
        mDay.setRange(first ? mStart.getDay() : 1, last ? Math.min(days, mEnd.getDay()) : days);
    }
}
