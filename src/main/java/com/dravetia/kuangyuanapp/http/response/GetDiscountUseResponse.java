/*
 * Holds three counts as Strings plus a list of per-user Info rows, and each row carries its own
 * counts.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDiscountUseResponse implements Serializable {

    public String lingqu_count;
    public String used_count;
    public String shengyu_count;
    public List<Info> list;

    public class Info implements Serializable {
        public String uid;
        public String realname;
        public String face;
        /**
         * Long rather than long, so an absent value stays null. Unboxing it without a check throws
         * NullPointerException.
         */
        public Long receive_time;
        public Long use_time;
        public String lingqu_count;
        public String used_count;
    }
}
