/*
 * Request holder for one purchase line, with project, user, product and supplier ids, product
 * name, model, unit, amount and prices.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:申请采购
 */
public class PurchaseProduct extends BaseRequestBean{
/**
 * project_id：项目id
 user_id：用户id
 product_id：产品id
 product_name：产品名称
 supplier_id：供应商id
 amount：采购数量
 unit：单位
 unit_price：单价
 total_price：总价
 */
    public String project_id;
    public String user_id;
    public String product_id;
    /**
     * Quantity and prices are Strings, so total_price is stored as given and is never computed
     * here from amount times unit_price.
     */
    public String amount;
    public String supplier_id;
    public String unit_price;
    public String total_price;
    public String model;
    public String product_name;
    public String unit;
}
