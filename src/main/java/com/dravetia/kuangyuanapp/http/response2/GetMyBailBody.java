/*
 * Carries a pay_amount string, a shop with its shop_id, and a list of records, each holding
 * content, dateline and money strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMyBailBody implements Serializable {
    public List<ItemsBean> items;
    public String pay_amount;
    public ShopBean shop;

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        public String money;
    }

    public static class ShopBean implements Serializable {
        public String shop_id;
    }
}
