// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): the date and time picker dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * On OK, passes the inner date wheels' year, month and day and the time wheels' hour, minute and
 * second to the listener.
 */
public class DatimePicker extends ModalDialog {
    private final DatimeWheelLayout mWheelLayout;
    private OnDatimePickedListener mListener;

    public DatimePicker(Activity activity) {
        this(activity, new DatimeWheelLayout(activity));
    }

    private DatimePicker(Activity activity, DatimeWheelLayout wheelLayout) {
        super(activity, wheelLayout);
        mWheelLayout = wheelLayout;
    }

    public DatimeWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener == null) return;
        DateWheelLayout date = mWheelLayout.getDateWheelLayout();
        TimeWheelLayout time = mWheelLayout.getTimeWheelLayout();
        mListener.onDatimePicked(date.getSelectedYear(), date.getSelectedMonth(), date.getSelectedDay(),
                time.getSelectedHour(), time.getSelectedMinute(), time.getSelectedSecond());
    }
}
