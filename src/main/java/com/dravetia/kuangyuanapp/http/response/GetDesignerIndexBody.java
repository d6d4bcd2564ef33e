/*
 * Holds a page of designer_data plus four lists, areas, experience_data, order_data and
 * position_data, all of this file's own AttrBean. AttrBean maps id and title to getKuangId and
 * getKuangValue, so any of the four lists can go to code that takes IPickInfo.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDesignerIndexBody implements Serializable {
    public List<AttrBean> areas;
    public List<AttrBean> experience_data;
    public List<AttrBean> order_data;
    public List<AttrBean> position_data;
    public List<DesignerDataBean> designer_data;

    public static class DesignerDataBean implements Serializable {
        public String case_num;
        /**
         * Each designer carries its own cases list of CasesBean entries, each holding one thumb
         * String.
         */
        public List<DesignerDataBean.CasesBean> cases;
        public String design_free;
        public String experience;
        public String face;
        public String name;
        public String position;
        public String uid;

        public static class CasesBean implements Serializable {
            public String thumb;
        }
    }

    public List<AttrBean> getAreas() {
        return areas;
    }

    public List<AttrBean> getExperience_data() {
        return experience_data;
    }

    public List<AttrBean> getOrder_data() {
        return order_data;
    }

    public List<AttrBean> getPosition_data() {
        return position_data;
    }

    /**
     * This AttrBean is a different class from GetCompanyBody.AttrBean, though both have id and
     * title, so an instance of one cannot be cast to the other.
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
