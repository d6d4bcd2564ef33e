// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): the number chosen with OK and its index.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
