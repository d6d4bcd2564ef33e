/*
 * Holds one category's detail page: a list of class names, a header with a name and a background
 * photo, and a goods list. All fields are public, so the getters only read them back and return
 * null for any field never set.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class CategoryDetailListBean implements Serializable {
    public List<String> class_names;
    public DetailBean detail;
    public List<GoodsBean> goods;

    public List<String> getClass_names() {
        return class_names;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Header of the page, holding a name and the bg_photo value.
     */
    public static class DetailBean implements Serializable {
        public String name;
        public String bg_photo;

        public String getName() {
            return name;
        }

        public String getBg_photo() {
            return bg_photo;
        }
    }

    /**
     * One goods entry, with every value held as a string, prices included. video_url has no getter
     * and is reachable only as the public field.
     */
    public static class GoodsBean implements Serializable {
        public String goods_id;
        public String goods_image;
        public String goods_name;
        public String market_price;
        public String price;
        public String video_url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
