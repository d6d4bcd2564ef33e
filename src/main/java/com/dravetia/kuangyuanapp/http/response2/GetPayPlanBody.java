/*
 * Pairs a baojia_id with pay_data, a list of plan entries. Each entry carries title, type, status,
 * desc, the pay and total amounts, pay_time and an int pay_btn_show.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPayPlanBody implements Serializable {
    public String baojia_id;
    public List<PayDataBean> pay_data;

    public static class PayDataBean implements Serializable {
        public String desc;
        public String pay_amount;
        public int pay_btn_show;
        public String pay_time;
        public String status;
        public String title;
        public String total_amount;
        public String type;
    }
}
