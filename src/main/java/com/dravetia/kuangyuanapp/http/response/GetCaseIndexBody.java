/*
 * Holds one page of case_data, four attribute lists and a domain String. All four attribute lists
 * use StyleAttrBean, which implements IPickInfoSelected by returning id and title as key and value
 * and by keeping its own selection flag. CaseDataBean entries extend LikeBean and can carry a
 * nested GetDesignerDetailBody. GetCompanyDetailCaseBody reuses CaseDataBean, so a change to that
 * class affects both bodies.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

public class GetCaseIndexBody implements Serializable {
    public List<GetCaseIndexBody.CaseDataBean> case_data;
    public List<GetCaseIndexBody.StyleAttrBean> house_attr;
    public List<GetCaseIndexBody.StyleAttrBean> part_attr;
    public List<GetCaseIndexBody.StyleAttrBean> price_attr;
    public List<GetCaseIndexBody.StyleAttrBean> style_attr;

    /**
     * The getters use camel-case names, such as getHouseAttr rather than getHouse_attr. They
     * return the stored list itself, not a copy, so a caller's edits change this body.
     */
    public List<GetCaseIndexBody.StyleAttrBean> getHouseAttr() {
        return house_attr;
    }

    public List<GetCaseIndexBody.StyleAttrBean> getPartAttr() {
        return part_attr;
    }

    public List<GetCaseIndexBody.StyleAttrBean> getPriceAttr() {
        return price_attr;
    }

    public List<GetCaseIndexBody.StyleAttrBean> getStyleAttr() {
        return style_attr;
    }
    public String domain;

    public static class CaseDataBean extends LikeBean implements Serializable {
        public String attr_title;
        /**
         * body nests a whole GetDesignerDetailBody, which is Serializable, so serializing a case
         * also writes that designer data.
         */
        public GetDesignerDetailBody body;
        public String case_id;
        public String case_info;
        public String face;
        public String house_mj_text;
        /**
         * join_type and type are Integer rather than int, so they can be null, and unboxing a null
         * into an int throws NullPointerException.
         */
        public Integer join_type;
        public String new_id;
        public String operater;
        public String thumb;
        public String title;
        public Integer type;
        public String views;

        public String getAttr_title() {
            return attr_title;
        }

        public GetDesignerDetailBody getBody() {
            return body;
        }

        public String getCase_id() {
            return case_id;
        }

        public String getFace() {
            return face;
        }

        public String getHouse_mj_text() {
            return house_mj_text;
        }

        public Integer getJoin_type() {
            return join_type;
        }

        public String getNew_id() {
            return new_id;
        }

        public String getOperater() {
            return operater;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public String getViews() {
            return views;
        }
    }

    public static class StyleAttrBean implements Serializable, IPickInfoSelected {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The flag is private and has no initializer, so each new StyleAttrBean starts unselected
         * (false). Because the flag is not transient, Java serialization writes it along with id
         * and title.
         */
        private boolean kuangSelected;

        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }

        @Override
        public boolean getKuangSelected() {
            return kuangSelected;
        }

        @Override
        public void setKuangSelected(boolean selected) {
            this.kuangSelected = selected;
        }
    }
}
