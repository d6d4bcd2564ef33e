// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): the date and time chosen with OK.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
