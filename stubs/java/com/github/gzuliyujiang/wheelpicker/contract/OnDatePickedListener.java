// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): the date chosen with OK.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
