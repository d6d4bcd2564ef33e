/*
 * Serializable pair of strings, uid_count and pay_amount, kept as text rather than as numbers.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;

public class FxSellerPromoteBean implements Serializable {

    public String uid_count;
    public String pay_amount;
}
