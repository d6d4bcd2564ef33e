/*
 * Lists Tongqi records, each with customer fields, content, images, types_name and three time
 * values.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class TongqiListResponse implements Serializable {
    public List<Item> list;

    public static class Item implements Serializable {
        /**
         * The times are boxed Long, so any of them may be null, and unboxing a missing value
         * throws NullPointerException.
         */
        public Long booking_endtime;
        public Long booking_starttime;
        public String content;
        public Long create_time;
        public String customer_id;
        public String customer_name;
        public List<String> images;
        public String types_name;
    }

}
