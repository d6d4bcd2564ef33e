/*
 * Holds an order preview: the address, shops with their goods, payment types and channels, coupon
 * flags and amounts, and many display switches. Amounts such as total_amount, freight and dikou
 * are strings. copy makes a shallow clone, so lists, the map and nested beans stay shared between
 * the copy and the original.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PostShopTenderBody implements Serializable, Cloneable {
    public GetAddressBody.AddressBean addr;
    public List<AdvicePropBean> advice_prop;
    /**
     * Maps string keys to AllUseDiscountResponse.Info values. A copy made by copy() shares this
     * same map.
     */
    public Map<String, AllUseDiscountResponse.Info> best_quan;
    public String dikou;
    public String freight;
    /**
     * Despite the name, each element is a ShopBean that in turn lists its GoodsBean entries, so
     * goods are reached shop first.
     */
    public List<ShopBean> goods;
    public boolean has_erm_pay;
    public boolean has_platform_quan;
    public boolean has_shop_quan;
    public boolean is_yyt_pro;
    public String package_discount;
    public List<PayChannelListBean> pay_channel_list;
    public List<PayTypeBean> pay_type;
    public PftInfoBean pft_info;
    public int platform_quan_show;
    public String prop;
    public int receive_quan_num;
    public int seckill_pay_type;
    public String seckill_point;
    public int shop_quan_show;
    public boolean show_booking_time;
    public boolean show_e_card;
    public boolean show_install;
    public boolean show_rqbx;
    public boolean show_send;
    public boolean show_tuijian_select;
    public String total_amount;
    public String yyt_kb_text;
    public String yyt_text1;
    public String yyt_text2;
    public boolean yyt_text_show;

    public List<ShopBean> getGoods() {
        return goods;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    /**
     * Object.clone copies each field one for one. A copy can therefore take new values for fields
     * such as total_amount without touching the original, but changes made inside goods or
     * pay_type show up in both.
     */
    public PostShopTenderBody copy() {
        try {
            return (PostShopTenderBody) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here, and AssertionError
            // marks this path as unreachable.
            throw new AssertionError(e);
        }
    }

    public static class AdvicePropBean implements Serializable {
        public String prop;
    }

    public static class BestQuanBean implements Serializable {
    }

    /**
     * One goods line. count and the prices are strings, and activity wraps a single activity_price
     * string.
     */
    public static class GoodsBean implements Serializable {
        public GoodsBean.ActivityBean activity;
        public String count;
        public String format_title;
        public String goods_id;
        public boolean is_activity;
        public boolean is_show_first_price;
        public String ke_kill;
        public String kill_price;
        public String pre_price;
        public String price;
        public String shop_id;
        public String thumb;
        public String title;

        public String getCount() {
            return count;
        }

        public String getFormat_title() {
            return format_title;
        }

        public String getGoods_id() {
            return goods_id;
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

        public static class ActivityBean implements Serializable {
            public String activity_price;
        }
    }

    public static class PayChannelListBean implements Serializable {
        public String name;
        public String popup;
        public String tip;
        public String type;
    }

    public static class PayTypeBean implements Serializable {
        public String id;
        public String max_yue_dikou;
        public String popup;
        public int pos;
        public String tip;
        public String title;
        public String total_amount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Declaring the two-argument constructor removes Java's default one. This empty
         * constructor is what lets code still create a PayTypeBean without arguments.
         */
        public PayTypeBean() {
        }

        public PayTypeBean(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class PftInfoBean implements Serializable {
        public String pft_sl_msg;
        public String pft_yk_msg;
        public String yk_num;
    }

    /**
     * A shop group in the order, holding its shop_id, title and list of goods.
     */
    public static class ShopBean implements Serializable {
        public List<GoodsBean> goods;
        public String shop_id;
        public String title;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getTitle() {
            return title;
        }
    }
}
