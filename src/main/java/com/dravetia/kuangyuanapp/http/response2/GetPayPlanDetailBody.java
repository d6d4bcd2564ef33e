/*
 * Carries total_amount and total_profit strings, an int profit_show, and two lists. The space_data
 * list gives each space_id its title and space_amount. The space_info list holds line entries;
 * each line keeps count, format, price, amount, labor_money, loss_money and profit as strings,
 * along with cat_title and title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPayPlanDetailBody implements Serializable {
    public int profit_show;
    public List<SpaceDataBean> space_data;
    public List<SpaceInfoBean> space_info;
    public String total_amount;
    public String total_profit;

    public static class SpaceDataBean implements Serializable {
        public String space_amount;
        public String space_id;
        public String title;
    }

    public static class SpaceInfoBean implements Serializable {
        public String count;
        public String format;
        public String amount;
        public String cat_title;
        public String labor_money;
        public String loss_money;
        public String price;
        public String profit;
        public String title;
    }
}
