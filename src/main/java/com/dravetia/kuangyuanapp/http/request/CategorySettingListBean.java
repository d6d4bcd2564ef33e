/*
 * Holds a titled column, with column_name and id, and its list of goods. The outer class has only
 * public fields and no accessors.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class CategorySettingListBean implements Serializable {
    public String column_name;
    public List<CategorySettingListBean.GoodsBean> goods;
    public String id;

    /**
     * One goods entry of the column; price is kept as a string rather than a number.
     */
    public static class GoodsBean implements Serializable {
        public String goods_id;
        public String price;
        public String thumb;
        public String title;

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
    }
}
