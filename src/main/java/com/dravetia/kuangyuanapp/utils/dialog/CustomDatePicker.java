/*
 * Builds a new bottom dialog of NumberPicker wheels in code on every show call, so no view is kept
 * between calls. The constructor fixes the start and end bounds. showSpecificTime and setIsLoop
 * have to be called before show, because show reads them while it builds the wheels and the
 * confirm handler. The picked moment is kept inside the bounds when the picker opens and again on
 * confirm, and is handed to the callback as a string in FORMAT.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom picker of a date (and, with showSpecificTime(true), a time) between a start and an end
 * ("yyyy-MM-dd HH:mm:ss"); "确定" hands the picked moment to the callback in the same form.
 */
public class CustomDatePicker {
    /**
     * Used both to parse the start, end and initial times and to format the result, so all of them
     * share the same form.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private final Context context;
    private final Callback callback;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * True by default, so the hour and minute wheels show unless this is switched off; when it is
     * false, confirm uses 00:00:00.
     */
    private boolean showTime = true;
    /**
     * Only read in wheel, so changing it after show leaves an open dialog as it is.
     */
    private boolean loop = false;

    public interface Callback {
        void handle(String time);
    }

    public CustomDatePicker(Context context, Callback callback, String startDate, String endDate) {
        this.context = context;
        this.callback = callback;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
    }

    /**
     * A string that does not fit FORMAT, such as a date without its time part, falls back to the
     * current moment instead of failing.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * Opens the picker on the given time, kept within the start and the end.
     */
    public void show(String time) {
        // The initial time is clamped first, so the wheels never open on a moment outside the
        // start and end.
        Calendar picked = Calendar.getInstance();
        picked.setTime(parse(time));
        if (picked.before(start)) picked.setTime(start.getTime());
        if (picked.after(end)) picked.setTime(end.getTime());
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView sure = button("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // The year wheel spans only the bounds' years. Calendar months count from 0, hence the +1,
        // and the day wheel runs up to the opening month's length, for example 29 for February in
        // a leap year.
        NumberPicker year = wheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), picked.get(Calendar.YEAR));
        NumberPicker month = wheel(wheels, 1, 12, picked.get(Calendar.MONTH) + 1);
        NumberPicker day = wheel(wheels, 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH));
        NumberPicker hour = wheel(wheels, 0, 23, picked.get(Calendar.HOUR_OF_DAY));
        NumberPicker minute = wheel(wheels, 0, 59, picked.get(Calendar.MINUTE));
        // Hour and minute are built in any case and then taken off the layout, so the handlers can
        // still refer to them.
        if (!showTime) {
            wheels.removeView(hour);
            wheels.removeView(minute);
        }
        root.addView(wheels);
        // Recomputes the day limit whenever the year or month wheel turns. Day 1 is set so that a
        // higher day cannot roll the calendar into the next month. Going from month 1 to 2 in a
        // non-leap year sets the limit to 28, and NumberPicker moves a selected 31 down to 28.
        NumberPicker.OnValueChangeListener days = (p, o, n) -> {
            Calendar c = Calendar.getInstance();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        cancel.setOnClickListener(v -> dialog.dismiss());
        sure.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The month and day wheels are not limited within the boundary years, so a month
            // before start's month can be chosen in start's year; the result is therefore clamped
            // again to start or end. The leftover milliseconds of getInstance are dropped by the
            // format.
            c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                    showTime ? hour.getValue() : 0, showTime ? minute.getValue() : 0, 0);
            if (c.before(start)) c.setTime(start.getTime());
            if (c.after(end)) c.setTime(end.getTime());
            callback.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
            dialog.dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialog.show();
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 12 dp turned into px by the screen density, so density 3 gives 36 px of padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        // Keeps the wheel's inner text field from taking focus, so no keyboard opens and values
        // can only be scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
