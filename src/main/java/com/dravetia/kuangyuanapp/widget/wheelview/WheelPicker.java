/*
 * Single-choice wheel on NumberPicker where each value is an index into data. setData turns items
 * into displayed names, and report() sends the item at a position to the listener, skipping the
 * position last reported. A change is reported at once only when no scroll is running; during a
 * fling it waits for the idle state, so one turn gives one report. setData and
 * setSelectedItemPosition store the current value as reported, so changes made by code are not
 * announced.
 */
package com.dravetia.kuangyuanapp.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of items to pick one from. An IPickInfo item shows its value, any other item its text.
 * The listener hears of the item the wheel comes to rest on after the user turned it, not of
 * positions set by code.
 */
public class WheelPicker extends NumberPicker {
    private List data = new ArrayList();
    private OnItemSelectedListener onItemSelectedListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Last position reported or set by code; report() skips it so one item is not announced twice.
     */
    private int reported = 0;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDisplayedValues(new String[]{""});
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            // During a scroll the change waits for the idle state, so a fling reports where it
            // stops, not every step it passes.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                report(newVal);
            }
        });
        setOnScrollListener((view, state) -> {
            scrollState = state;
            if (state == OnScrollListener.SCROLL_STATE_IDLE) {
                report(getValue());
            }
        });
    }

    private void report(int position) {
        // With empty data the wheel still holds one blank entry at 0, which is never reported.
        if (position == reported || position >= data.size()) {
            return;
        }
        reported = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        // At least one name: empty data gives a single blank entry and a range of 0 to 0.
        String[] names = new String[Math.max(this.data.size(), 1)];
        names[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            Object item = this.data.get(i);
            names[i] = item instanceof IPickInfo ? ((IPickInfo) item).getKuangValue() : String.valueOf(item);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setWrapSelectorWheel(false);
        reported = getValue();
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        setValue(position);
        reported = getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
