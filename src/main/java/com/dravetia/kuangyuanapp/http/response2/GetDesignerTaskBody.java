/*
 * Holds a list of task items for a tender. Each item keeps contact, home_name, house_mj, style,
 * the budget bounds and design_fee as strings, along with int status and btn_show.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.util.List;

import java.io.Serializable;

public class GetDesignerTaskBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String add_time;
        public int btn_show;
        public String budget_low_limit;
        public String budget_upper_limit;
        public String contact;
        public String design_fee;
        public String home_name;
        public String house_mj;
        public String look_id;
        public int status;
        public String style;
        public String tenders_id;
    }
}
