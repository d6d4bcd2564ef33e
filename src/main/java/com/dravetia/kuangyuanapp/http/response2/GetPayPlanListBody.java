/*
 * Holds a list of items, each with a baojia_id and tenders_id plus home_name, contact, mobile,
 * admin_name and designer_name strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPayPlanListBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String admin_name;
        public String baojia_id;
        public String contact;
        public String designer_name;
        public String home_name;
        public String mobile;
        public String tenders_id;
    }
}
