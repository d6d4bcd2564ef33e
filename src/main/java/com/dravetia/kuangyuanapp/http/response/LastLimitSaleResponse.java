/*
 * Combines a boolean, one Span and a goods list; Span is also reused as the element type of
 * LastLimitSaleSpanResponse.list.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 最近限时秒杀响应
 */
public class LastLimitSaleResponse implements Serializable {

    /**
     * Boxed Boolean, so it can be null, and unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean has;
    public Span span;
    public List<GetGoodDetailBody.GoodsBean> list;

    /**
     * A non-static inner class, so each instance needs an enclosing LastLimitSaleResponse and
     * keeps a reference to it, which Java serialization also writes out.
     */
    public class Span implements Serializable {
        public String date;
        public String date_md;
        public String start_hour;
        public String span_id;
        public String id;
        public String start;
        public String end;
        public String good_id;
        public String status;
        public String cur_time;
        public String start_time;
        public String end_time;
        public boolean isChecked =false;
    }

}
