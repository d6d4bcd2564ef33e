/*
 * Supplies a diary_thumb_default String plus two lists, type_data and way_data. Their entries,
 * TypeDataBean and WayDataBean, both map id and title to getKuangId and getKuangValue. The two
 * nested classes have the same shape but are distinct types, so a list of one cannot hold the
 * other.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDiaryMsgBody implements Serializable {
    public String diary_thumb_default;
    public List<TypeDataBean> type_data;
    public List<WayDataBean> way_data;

    public String getDiary_thumb_default() {
        return diary_thumb_default;
    }

    /**
     * The list getters return the stored lists themselves, so a caller's edits change this body.
     */
    public List<TypeDataBean> getType_data() {
        return type_data;
    }

    public List<WayDataBean> getWay_data() {
        return way_data;
    }

    public static class TypeDataBean implements IPickInfo, Serializable {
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

    public static class WayDataBean implements IPickInfo, Serializable {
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
