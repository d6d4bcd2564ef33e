package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetTrolleyPriceBody implements Serializable {
    public List<SelGoodsBean> selected_goods;
    public List<SuiteInfo> suite_info;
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

    /**
     * A suite (package) discount that applies to the selected goods: its name and its rate as a
     * fraction (0.85 for 85%).
     */
    public static class SuiteInfo implements Serializable {
        public String name;
        public double rate;
    }
}
