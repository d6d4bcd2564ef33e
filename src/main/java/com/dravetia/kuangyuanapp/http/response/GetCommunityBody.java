/*
 * Holds a domain String and a list of HomeDataBean entries, each a flat set of Strings with
 * getters for only some of them.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCommunityBody implements Serializable {
    public String domain;
    public List<GetCommunityBody.HomeDataBean> home_data;

    public List<GetCommunityBody.HomeDataBean> getHome_data() {
        return home_data;
    }

    public static class HomeDataBean implements Serializable {
        public String addr;
        public String house_num;
        /**
         * kuangId here is a plain String field read by getKuangId; HomeDataBean does not implement
         * IPickInfo, so it cannot be passed where that interface is required.
         */
        public String kuangId;
        public String price_url;
        public String tenders_count;
        public String thumb;
        public String title;
        public String yanfang_url;
        public String years_text;

        public String getAddr() {
            return addr;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getKuangId() {
            return kuangId;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getYears_text() {
            return years_text;
        }
    }
}
