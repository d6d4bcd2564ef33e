package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * The tender of a group-buy goods: the order made for it and its quantity.
 */
public class GetGoodDetailBodyOrder implements Serializable {
    public String order_id;
    public int qty;
}
