package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetShopEditBody implements Serializable {
    public List<CatsBean> cats;
    public String settled_url;
    public ShopBean shop;

    public static class CatsBean implements Serializable {
        public String cat_id;
        public int is_selected;
        public String title;
    }

    public static class ShopBean implements Serializable {
    }
}
