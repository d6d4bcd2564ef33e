/*
 * Holds id, count and discount for one cart addition. It has setters but no getters, so the values
 * are read through the public fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostAddCarBean implements Serializable {
    public int count;
    public String discount;
    public String id;

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
