package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreOrderDetailBody implements Serializable {
    public String addr;
    public List<GetScoreOrderDetailBody.GoodsBean> goods;
    public GetScoreOrderDetailBody.OrderBean order;
    public GetScoreOrderDetailBody.SendBean send;

    public static class GoodsBean implements Serializable {
    }

    public static class OrderBean implements Serializable {
        public String format_id;
        public String goods_id;
        public String order_id;
        public String order_price;
        public int pay_code;
        public int status;
        public String thumb;
        public String title;
    }

    public static class SendBean implements Serializable {
    }
}
