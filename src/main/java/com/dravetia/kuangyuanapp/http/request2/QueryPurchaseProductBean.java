/*
 * Request holder for querying purchase products by user, project, supplier and order, with a page
 * number and a list of product entries typed as QueryPurchaseProductResponse.Info.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;

import java.util.List;

public class QueryPurchaseProductBean extends BaseRequestBean {

    public String userId;

    public String projectId;

    public String projectName;

    public String supplierId;

    public List<QueryPurchaseProductResponse.Info> products;

    /**
     * A boxed Integer, so a page that is never set stays null instead of 0.
     */
    public Integer page;

    /**
     * supplier_name and supplierName are separate fields, and setting one leaves the other
     * unchanged.
     */
    public String supplier_name;

    public String projectKey;//项目代号
    public String orderNum;//订单号
    public String order_id;//订单id
    public String remark;//备注
    public String supplierName;//供应商名称
}
