package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetShopEditBody implements Serializable {
    public List<GetShopEditBody.CatsBean> cats;
    public String settled_url;
    public String shop;

    public static class CatsBean implements Serializable {
        public int is_selected;
        public String title;
    }
}
