package com.dravetia.kuangyuanapp.widget.calendar;

import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One cell of the calendar lists: a month title, an empty cell before the first weekday of a
 * month, or a day with its state (normal, selected, disabled, or inside a picked range).
 */
public class DateBean {
    public static final int ITEM_TYPE_MONTH = 0;
    public static final int ITEM_TYPE_DAY = 1;
    public static final int ITEM_TYPE_EMPTY = 2;

    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_SELECTED = 1;
    public static final int ITEM_STATE_DISABLE = 2;
    public static final int ITEM_STATE_RANGE = 3;

    public int itemType = ITEM_TYPE_DAY;
    public int itemState = ITEM_STATE_NORMAL;
    /** yyyy-MM-dd for a day, yyyy年MM月 for a month title. */
    public String now;
    public Date date;
    public String day;
    public GetPftDatesResponse.DailyPrice dailyPrice;

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * The months from start to end (yyyy-MM-dd), each a title, empty cells up to its first
     * weekday (weeks start on Sunday) and its days; only the days from start to end are listed.
     */
    static List<DateBean> build(String start, String end) {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat ym = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        List<DateBean> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        Date last;
        try {
            cal.setTime(ymd.parse(start));
            last = ymd.parse(end);
        } catch (Exception e) {
            return list;
        }
        int month = -1;
        while (!cal.getTime().after(last)) {
            if (cal.get(Calendar.MONTH) != month) {
                month = cal.get(Calendar.MONTH);
                DateBean title = new DateBean();
                title.itemType = ITEM_TYPE_MONTH;
                title.now = ym.format(cal.getTime());
                list.add(title);
                for (int i = Calendar.SUNDAY; i < cal.get(Calendar.DAY_OF_WEEK); i++) {
                    DateBean empty = new DateBean();
                    empty.itemType = ITEM_TYPE_EMPTY;
                    list.add(empty);
                }
            }
            DateBean day = new DateBean();
            day.date = cal.getTime();
            day.now = ymd.format(day.date);
            day.day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            list.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
