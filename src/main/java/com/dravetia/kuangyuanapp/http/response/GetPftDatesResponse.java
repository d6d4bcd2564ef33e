/*
 * Holds a list of DailyPrice entries that can be sorted by date.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.utils.time.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class GetPftDatesResponse implements Serializable {
    public List<DailyPrice> daily_price;

    public static class DailyPrice implements Serializable,Comparable<DailyPrice> {
        public String date;
        public String retail_price;
        public String buy_price;
        public String storage;
        public String remain;
        public boolean isSelect = false;

        @Override
        public int compareTo(DailyPrice dailyPrice) {
            // Parses both dates with the TimeUtils.DEFAULT_YMD pattern into milliseconds and
            // compares those numbers, so sorting is chronological rather than by text; an earlier
            // date gives a smaller value and a negative result.
            return Long.compare(TimeUtils.string2Milliseconds(date, TimeUtils.DEFAULT_YMD),TimeUtils.string2Milliseconds(dailyPrice.date, TimeUtils.DEFAULT_YMD));
        }
    }
}
