/*
 * Declares no fields of its own. Its nested GoodsDetail holds goods_id, price, thumb and title as
 * strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class LiveGoodListDetail implements Serializable {

    public static class GoodsDetail implements Serializable {
        public String goods_id;
        public String price;
        public String thumb;
        public String title;
    }
}
