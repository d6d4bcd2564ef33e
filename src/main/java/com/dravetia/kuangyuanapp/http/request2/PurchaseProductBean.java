/*
 * Request holder with name, number and supplierId strings, using camelCase names unlike the
 * snake_case fields of PurchaseProduct.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PurchaseProductBean extends BaseRequestBean {

   public String name;

   public String number;

   public String supplierId;
}
