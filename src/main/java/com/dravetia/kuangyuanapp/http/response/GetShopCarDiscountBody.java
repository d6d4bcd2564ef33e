/*
 * Holds four discount values, all as Strings, with no getters.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetShopCarDiscountBody implements Serializable {
    public String coupon_value;
    public String need_price;
    public String sill_amount;
    public String type;
}
