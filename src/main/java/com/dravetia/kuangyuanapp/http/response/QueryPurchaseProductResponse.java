/*
 * Offers two separate lists of the same Info type, list and products; neither is filled from the
 * other, so a caller reads whichever one was assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取采购单项目
 */
public class QueryPurchaseProductResponse implements Serializable {

    public List<Info> list;

    public List<Info> products;

    /**
     * Static nested record of strings, also used as the product element type in
     * OrderApplyDetailResponse.
     */
    public static class Info implements Serializable{
        public String id;
        public String user_id;
        public String product_id;
        public String product_name;
        public String model;
        public String unit;
        public String unit_price;
        public String supplier_id;
        public String supplier_name;
        public String unit_num;
        public String amount;
        public String total_price;
        public String project_id;
        public String remark;
        public String create_time;
        public String models;
        public String cg_order_id;


    }
}
