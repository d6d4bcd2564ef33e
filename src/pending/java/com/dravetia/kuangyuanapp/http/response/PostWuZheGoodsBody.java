// Placeholder (copy of the first-commit http/response/PostWuZheGoodsBody) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 力荐爆款分页商品数据
 */
public class PostWuZheGoodsBody implements Serializable {


    /**
     * total and totalPage are strings. Parse them before any paging arithmetic.
     */
    public String total;
    public String totalPage;
    public List<WuZheGoodsBody> list;


    /**
     * Static nested class, so rows can be created without an outer page object.
     */
    public static class WuZheGoodsBody  implements Serializable{

        public String thumb;
        public String huodong_id;
        public String max_amount;
        public String goods_id;
        public String format_id;
        public int is_discount_jifen;
        public String min_amount;
        public String goods_name;
        public String price;
        public String discount_price; //限时秒杀价格
        public String format_name;
        public String photo;
        public String discount;


    }
}
