/*
 * Carries a count, one Wuliu, a list of Wuliu and an Addr, alongside two status strings. Each
 * Wuliu in turn holds a goods list and a list of WuliuDetail entries, so the data nests three
 * levels deep. All nested types are static and can be built without an OrderWuliuResponse.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 订单物流
 */
public class OrderWuliuResponse implements Serializable {

    /**
     * Primitive int, so it reads 0 when unset rather than null; nothing here derives it from
     * wuliu_list.size().
     */
    public int wuliu_count;
    public Wuliu wuliu;
    public String has_wuliu;
    public String order_status;
    public Addr shou_addr;
    public List<Wuliu> wuliu_list;




    public static class Wuliu implements Serializable {
        public String logistics_code;
        public String logistics;
        public String code_num;
        public String baoguo_name;
        public String ischeck;

        /**
         * These two fields have defaults, so a fresh Wuliu has isSelected false and trailUrl an
         * empty string rather than null; calling isEmpty() on trailUrl does not throw until it is
         * reassigned to null.
         */
        public boolean isSelected = false;
        public String trailUrl ="";

        public List<GetGoodDetailBody.GoodsBean> goods;
        public List<WuliuDetail> data;

    }

    public static class WuliuDetail implements Serializable {
        public String time;
        public String context;
        public String status_text;
    }

    public static class Addr implements Serializable{
        public String id;
        public String addr_id;
        public String order_id;
        public String uid;
        public String contact;
        public String phone;
        public String mobile;
        public String mobile_star;
        public String province_id;
        public String city_id;
        public String area_id;
        public String province_name;
        public String city_name;
        public String area_name;
        public String addr;
        public String best_time;
        public String postcode;
        public String remark;
        public String dateline;
        public String yyt_addr_id;
        public String customer_guid;
        public String closed;
        public String type;
    }

}
