// Stand-in for the Android-PickerView library (not served by any registry): wheels for the chosen
// fields (starting at now) under a cancel/OK bar, shown in a dialog or at the bottom of the Activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Years are fixed to 1900–2100, and each wheel starts at the current time, with the month shifted
 * from Calendar's 0–11 to 1–12. Both listeners receive selectedDate(): the change listener on
 * every wheel change, and the select listener on OK, before the dismiss.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final OnTimeSelectChangeListener mChangeListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final FrameLayout mContainer;
    private final LinearLayout mContent;
    private Dialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, boolean isDialog) {
        mContext = context;
        mListener = listener;
        mChangeListener = changeListener;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        final TextView ok = new TextView(context);
        ok.setText("确定");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        ok.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        mContent.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(RANGES[i][0]);
            wheel.setMaxValue(RANGES[i][1]);
            wheel.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheel.setVisibility(type.length > i && type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (mChangeListener != null) mChangeListener.onTimeSelectChanged(selectedDate());
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel);
        }
        mContent.addView(wheels);
        mContainer = new FrameLayout(context);
        mContainer.addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mContainer);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTimeSelect(selectedDate(), v);
                dismiss();
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mContainer.getParent() == null && mContext instanceof Activity) {
            ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).addView(mContainer);
        }
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (mContainer.getParent() != null) ((ViewGroup) mContainer.getParent()).removeView(mContainer);
    }

    /** The dialog the picker shows in, or null when it is not a dialog. */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContent;
    }

    private Date selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1, mWheels[3].getValue(),
                mWheels[4].getValue(), mWheels[5].getValue());
        // The day wheel stays at 1–31 whatever the month, unlike the library, which shortens it.
        // Here the day is clamped instead: a wheel reading of 2024, 2, 31 gives 29 February 2024.
        // The date is first set to day 1 so that getActualMaximum sees the chosen month.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }
}
