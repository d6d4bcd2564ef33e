package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class CategoryDetailListBean implements Serializable {
    public List<ClassNamesBean> class_names;
    public String detail;
    public String goods;

    public List<ClassNamesBean> getClass_names() {
        return class_names;
    }

    public String getDetail() {
        return detail;
    }

    public String getGoods() {
        return goods;
    }

    public static class ClassNamesBean implements Serializable {
    }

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
