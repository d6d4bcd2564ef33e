/*
 * Wraps a list of shop goods entries. Each HotsBean mixes display text, prices kept as Strings,
 * boolean and int flags, an optional activity block and a list of coupons typed as
 * DiscountResponse.Info. The same HotsBean type also backs GetIndexBody.list, so changing it
 * alters both responses.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.response.DiscountResponse.Info;
import java.io.Serializable;
import java.util.List;

public class GetShopHotShopBody implements Serializable {
    public List<GetShopHotShopBody.HotsBean> hots;

    /**
     * One goods entry; only goods_id, name, price, thumb, title and video_url have getters, and
     * every other field is read directly.
     */
    public static class HotsBean implements Serializable {
        public HotsBean.ActivityBean activity;
        public String address;
        public String card_curr_text;
        public String card_unit;
        /**
         * check and highlight are booleans next to the server fields; nothing in this class sets
         * them.
         */
        public boolean check;
        public String first_price;
        public String goods_id;
        public String goods_image_heng;
        public String goods_keywords;
        public List<HotsBean.GoodsListBean> goods_list;
        public boolean highlight;
        public String hot_image;
        public String hot_tag;
        public boolean is_activity;
        public boolean is_hot;
        /**
         * is_jump_to_shop is an int, while the other is_* flags here are booleans, except is_kill,
         * which is a String.
         */
        public int is_jump_to_shop;
        public String is_kill;
        public boolean is_show_first_price;
        public String kill_limit;
        /**
         * kill_price, price, shop_price and market_price are Strings, so any price comparison
         * needs parsing first.
         */
        public String kill_price;
        public String market;
        public String market_price;
        public String max_level_money;
        public String maxunitprice;
        public String minunitprice;
        public String name;
        public String price;
        /**
         * quan_list holds DiscountResponse.Info entries, not the QuanListBean declared below.
         */
        public List<Info> quan_list;
        public String shop_avatar;
        public String shop_id;
        public String shop_price;
        public boolean show_fenxiao_money;
        /**
         * sold is an int and reads as 0 when the response omits it.
         */
        public int sold;
        public String start;
        public String sub_url;
        public String tags;
        public String thumb;
        public String title;
        public String usable_time_str;
        public String video_url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The getter is named getVideoUrl in camel case, while the field is video_url.
         */
        public String getVideoUrl() {
            return video_url;
        }

        /**
         * Activity block with its price and tag as Strings; activity may be null even when
         * is_activity is true, since nothing here links the two.
         */
        public static class ActivityBean implements Serializable {
            public String activity_price;
            public String tag;
        }

        public static class GoodsListBean implements Serializable {
            public String shop_name;
        }

        public static class QuanListBean implements Serializable {
            public String amount;
            public String coupon_value;
            /**
             * type is an Integer and may be null; unboxing it into an int throws
             * NullPointerException.
             */
            public Integer type;
        }
    }
}
