// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): the number picker dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;

public class NumberPicker extends ModalDialog {
    private final NumberWheelLayout mWheelLayout;
    private OnNumberPickedListener mListener;

    public NumberPicker(Activity activity) {
        this(activity, new NumberWheelLayout(activity));
    }

    private NumberPicker(Activity activity, NumberWheelLayout wheelLayout) {
        super(activity, wheelLayout);
        mWheelLayout = wheelLayout;
    }

    public NumberWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null) mListener.onNumberPicked(mWheelLayout.getSelectedPosition(), mWheelLayout.getSelectedNumber());
    }
}
