package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetMyHomeBody implements Serializable {
    public String domain;
    public String hot_data;
    public String new_cases;
    public String new_house;

    public static class NewCasesBean implements Serializable {
        public String case_id;
        public String house_mj;
        public String thumb;
        public String title;

        public String getCase_id() {
            return case_id;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class NewHouseBean implements Serializable {
        public String home;
        public String house_id;
        public String house_mj;
        public String house_type;
        public String thumb;

        public String getHome() {
            return home;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
