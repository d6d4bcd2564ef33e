/*
 * Holds three price strings and a boolean, each reachable as a public field or through an accessor
 * pair.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostCarGoodNumBody implements Serializable {

    /**
     * first_price : 1188.00
     * is_show_first_price : true
     * price : 1188.00
     */

    public String first_price;
    /**
     * Primitive boolean, so it is false when never set; its getter is named isIs_show_first_price
     * because the JavaBean convention prefixes boolean getters with is.
     */
    public boolean is_show_first_price;
    /**
     * Prices are strings, so compare them numerically only after parsing, since as text "99.00"
     * sorts after "1188.00".
     */
    public String price;
    public String pre_price;

    public String getPre_price() {
        return pre_price;
    }

    public void setPre_price(String pre_price) {
        this.pre_price = pre_price;
    }

    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public boolean isIs_show_first_price() {
        return is_show_first_price;
    }

    public void setIs_show_first_price(boolean is_show_first_price) {
        this.is_show_first_price = is_show_first_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
