// Placeholder (copy of the first-commit http/response/PostQiZheGoodsBody) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostQiZheGoodsBody implements Serializable {

    public String thumb;
    public String huodong_id;
    public String goods_id;
    public String max_amount;
    /**
     * per_limit and is_discount_jifen are ints that default to 0. The amounts and prices are
     * strings that default to null.
     */
    public int per_limit;
    public String min_amount;
    public String format_id;
    public int is_discount_jifen;
    public String goods_name;
    public String price;
    public String get_jifen;
    public String discount_price;
    public String format_name;
    public String photo;
    public String discount;
    public String dikou;


}
