// Placeholder (copy of the first-commit http/response/GetNewRecommendBody without the fields of the missing GetIndexBody/GetShopHotShopBody) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetNewRecommendBody implements Serializable {

    /**
     * 顶部图标
     */

    /**
     * 推荐商品
     */
    private String domain;
    /**
     * banner广告
     */

    public String current_time_slot;
    public List<SeckillGoods> seckill_goods;

    public static class SeckillGoods implements Serializable {
        public String title;
        public String image;
        public String market;
        public String price;
        /**
         * remain_stock, stock and the status fields are ints, while prices and dates are kept as
         * Strings.
         */
        public int remain_stock;
        public String seckill_start_date;
        public String seckill_end_date;
        public String seckill_price;
        public String countdown_time;
        public String video_url;
        public String video_poster;
        public int seckill_pay_type;
        /**
         * Starts as an empty string rather than null, unlike the other text fields.
         */
        public String seckill_point = "";
        public int seckill_status;
        public String goods_sort;
        public int stock;
        public String format_id;
        public String format_title;
        public String per_limit;
        public String goods_id;
        public List<String> timeSlots;
    }


    /**
     * Groups one ad with its banners and a recommended item. No field of the outer class holds
     * this type.
     */
    public static class RecommendAdv implements Serializable {
    }
}
