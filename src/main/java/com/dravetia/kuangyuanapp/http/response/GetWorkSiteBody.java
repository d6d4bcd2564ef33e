/*
 * Holds the site list, reusing GetCompanyDetailWorkBody.SitesBean, and a HeadBean with four option
 * lists of AttrBean: areas, mj_data, order_data and stage_data.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteBody implements Serializable {
    public HeadBean head;
    public List<GetCompanyDetailWorkBody.SitesBean> sites_data;

    public HeadBean getHead() {
        return head;
    }

    public static class HeadBean implements Serializable {
        public List<AttrBean> areas;
        public List<AttrBean> mj_data;
        public List<AttrBean> order_data;
        public List<AttrBean> stage_data;

        public List<AttrBean> getAreas() {
            return areas;
        }

        public List<AttrBean> getMj_data() {
            return mj_data;
        }

        public List<AttrBean> getOrder_data() {
            return order_data;
        }

        public List<AttrBean> getStage_data() {
            return stage_data;
        }
    }

    /**
     * An option entry. Through IPickInfo, getKuangId returns id and getKuangValue returns title,
     * so these entries can be passed to any code written against that interface.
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
