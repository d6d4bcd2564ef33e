// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): which date columns show.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {
    int NONE = -1;
    int YEAR_MONTH_DAY = 0;
    int YEAR_MONTH = 1;
}
