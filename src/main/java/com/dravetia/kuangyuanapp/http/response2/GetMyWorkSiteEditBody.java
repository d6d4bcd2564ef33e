/*
 * Wraps one site. All of its fields are strings: site_id and title, thumb and status_title,
 * address, province, city and area id and name pairs, home id and name, house_mj, price, and
 * site_item_num.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMyWorkSiteEditBody implements Serializable {
    public SiteBean site;

    public static class SiteBean implements Serializable {
        public String addr;
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String home_id;
        public String home_name;
        public String house_mj;
        /**
         * Kept as a string, so it must be parsed before any arithmetic.
         */
        public String price;
        public String province_id;
        public String province_name;
        public String site_id;
        public String site_item_num;
        public String status_title;
        public String thumb;
        public String title;
    }
}
