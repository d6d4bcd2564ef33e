/*
 * Groups a domain string with three lists: hot entries reusing GetCommunityBody.HomeDataBean, new
 * cases and new houses, each a Serializable bean with getters only.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyHomeBody implements Serializable {
    public String domain;
    /**
     * hot_data uses a type from GetCommunityBody, so changes to that class also change this
     * response.
     */
    public List<GetCommunityBody.HomeDataBean> hot_data;
    public List<NewCasesBean> new_cases;
    public List<NewHouseBean> new_house;

    /**
     * A case entry with id, title, thumbnail and house_mj, all read through getters; no setters
     * exist.
     */
    public static class NewCasesBean implements Serializable {
        public String case_id;
        /**
         * house_mj is a String here and in NewHouseBean, so any numeric use needs parsing and must
         * handle non-numeric text.
         */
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

    /**
     * A house entry; unlike NewCasesBean it has no getter for its id, house_id, so that field is
     * read directly.
     */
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
