package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetSearchHouseStyleBody implements Serializable {
    public String head;
    public String house_data;

    public String getHead() {
        return head;
    }

    public static class HouseDataBean implements Serializable {
        public String home;
        public String house_id;
        public String house_type;
        public String mj;
        public String thumb;

        public String getHome() {
            return home;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getMj() {
            return mj;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
