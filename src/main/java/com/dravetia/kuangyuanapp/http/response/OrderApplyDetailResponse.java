/*
 * Flat set of string fields plus a product list whose elements are
 * QueryPurchaseProductResponse.Info, the same type used by that response's own lists.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 单个采购申请
 */
public class OrderApplyDetailResponse implements Serializable {

    public String id;
    public String order_num;
    public String create_time;
    public String remark;
    public String project_id;
    public String project_name;
    public String apply_user_id;
    public String auth_user_id;
    public String auth_status;

    public String status;

    public List<QueryPurchaseProductResponse.Info> products;
}
