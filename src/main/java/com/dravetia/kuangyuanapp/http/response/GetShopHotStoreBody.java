/*
 * Holds a list of shops, each with its area name, thumb, title and id, and each carrying its own
 * list of goods. Values sit in public fields, and every getter returns its field's reference
 * unchanged. A caller that edits a returned list therefore edits this object.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetShopHotStoreBody implements Serializable {
    public List<ShopsBean> shops;

    public List<ShopsBean> getShops() {
        return shops;
    }

    public static class ShopsBean implements Serializable {
        public String area_name;
        public List<ShopsBean.GoodsBean> goods;
        public String shop_id;
        public String thumb;
        public String title;

        public String getArea_name() {
            return area_name;
        }

        public List<ShopsBean.GoodsBean> getGoods() {
            return goods;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One goods entry of a shop. goods_id, market, price and thumb are all strings, so
         * comparing or summing prices needs parsing first.
         */
        public static class GoodsBean implements Serializable {
            public String goods_id;
            public String market;
            public String price;
            public String thumb;

            public String getGoods_id() {
                return goods_id;
            }

            public String getMarket() {
                return market;
            }

            public String getPrice() {
                return price;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
