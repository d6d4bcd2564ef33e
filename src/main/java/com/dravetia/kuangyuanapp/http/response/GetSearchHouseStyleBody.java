/*
 * Models a house search response: a head of four filter lists and a list of matching houses.
 * Filter entries are AttrBean, which implements IPickInfo by returning id and title, so any filter
 * list can be passed where IPickInfo items are taken.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetSearchHouseStyleBody implements Serializable {
    public HeadBean head;
    /**
     * This top-level house_data holds HouseDataBean results, while HeadBean.house_data, which has
     * the same name, holds AttrBean filter options.
     */
    public List<HouseDataBean> house_data;

    public HeadBean getHead() {
        return head;
    }

    /**
     * One house result; mj and the other fields are Strings and are read only through getters.
     */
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

    /**
     * Each of the four lists holds AttrBean entries, so all filters share one id and title shape.
     */
    public static class HeadBean implements Serializable {
        public List<AttrBean> budding_data;
        public List<AttrBean> house_data;
        public List<AttrBean> mj_data;
        public List<AttrBean> type_data;

        public List<AttrBean> getBudding_data() {
            return budding_data;
        }

        public List<AttrBean> getHouse_data() {
            return house_data;
        }

        public List<AttrBean> getMj_data() {
            return mj_data;
        }

        public List<AttrBean> getType_data() {
            return type_data;
        }
    }

    /**
     * getKuangId returns id and getKuangValue returns title; a null id or title passes through
     * unchanged.
     */
    public static class AttrBean implements IPickInfo, Serializable {
        public String id;
        public String title;

        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }
}
