/*
 * Holds order and payment-channel data; PayChannel nests a PayData that carries a single tn value.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 创建订单
 */
public class GetPayBody implements Serializable {
    public String real_orderid;
    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    public String order_id = "";
    public String is_taizhe;
    public int pay_channel_type; //支付方式
    public String order_nums;//订单号
    public String gh_id;//订单ID
    public int is_fenzhang;//是否分账
    public String over;//是否有下一笔订单
    public PayChannel pay_channel_data;
    public String pay_amount;
    public String uid;


    public class PayData {
        public String tn;
    }

    /**
     * Static, so it can be created without a GetPayBody; PayData, by contrast, is an inner class
     * and needs an enclosing instance.
     */
    public static class PayChannel {
        public String type;//支付类型
        public String code;
        public String download_app;
        public String name;
        public PayData pay_data;

        //H5支付地址
        public String pay_url;
    }
}
