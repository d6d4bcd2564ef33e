/*
 * Carries an order with its order_id, along with pay_price, pay_time, remark and type_title
 * strings and int is_pay and pay_btn fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetPayPlanTypeDetailBody implements Serializable {
    public OrderBean order;
    public int is_pay;
    public int pay_btn;
    public String pay_price;
    public String pay_time;
    public String remark;
    public String type_title;

    public static class OrderBean implements Serializable {
        public String order_id;
    }
}
