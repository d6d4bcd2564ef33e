/*
 * Holds a gift order's id, a price string and an integer status, which is 0 unless set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGiftOrderIdBody implements Serializable {
    public String gift_order_id;
    public String price;
    public int status;
}
