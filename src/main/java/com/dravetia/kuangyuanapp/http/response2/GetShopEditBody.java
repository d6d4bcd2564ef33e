/*
 * Carries the data for editing a shop: the category list, with is_selected on each entry, a
 * settled_url string and the shop's own fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetShopEditBody implements Serializable {
    public List<CatsBean> cats;
    public String settled_url;
    public ShopBean shop;

    public static class CatsBean implements Serializable {
        public String cat_id;
        /**
         * is_selected is an int rather than a boolean, and each category has its own value, so
         * several entries can be marked at once.
         */
        public int is_selected;
        public String title;
    }

    public static class ShopBean implements Serializable {
        public String addr;
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String contact;
        public String intro;
        public String logo;
        public String mobile;
        public String name;
        public String phone;
        public String province_id;
        public String province_name;
        public String qq;
        public String shop_id;
        public String thumb;
        public String title;
    }
}
