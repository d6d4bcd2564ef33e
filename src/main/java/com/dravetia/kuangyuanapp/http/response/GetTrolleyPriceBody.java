package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetTrolleyPriceBody implements Serializable {
    public List<SelGoodsBean> selected_goods;
    public String suite_info;
    public String total;

    public static class SelGoodsBean implements Serializable {
        public String avg_discount_rate;
        public String trolley_id;

        public String getAvg_discount_rate() {
            return avg_discount_rate;
        }

        public String getTrolley_id() {
            return trolley_id;
        }
    }
}
