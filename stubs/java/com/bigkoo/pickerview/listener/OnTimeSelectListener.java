// Stand-in for the Android-PickerView library (not served by any registry): the time chosen with OK.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
