/*
 * Holds a tender summary and a list of designer items. TendersBean keeps the tender id, two
 * designer ids and a boxed status. Each ItemsBean describes one designer with an id, a name, face
 * and thumb strings, and two Integer flags, is_adopt and adopt_show. The outer tenders and items
 * fields are private and reachable only through their getters and setters.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetAdopterDesignerBody implements Serializable {

    /**
     * tenders : {"tenders_id":"14","choose_designer_id":"96","follow_designer_id":"116","status":6}
     * items : [{"designer_id":"116","is_adopt":0,"adopt_show":1}]
     */

    private TendersBean tenders;
    private List<ItemsBean> items;

    public TendersBean getTenders() {
        return tenders;
    }

    public void setTenders(TendersBean tenders) {
        this.tenders = tenders;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class TendersBean implements Serializable {
        /**
         * tenders_id : 14
         * choose_designer_id : 96
         * follow_designer_id : 116
         * status : 6
         */

        private String tenders_id;
        /**
         * Two separate designer ids; in the sample choose_designer_id is 96 and follow_designer_id
         * is 116, and the single item's designer_id is also 116.
         */
        private String choose_designer_id;
        private String follow_designer_id;
        /**
         * Boxed, so an absent status stays null; unbox it only after a null check.
         */
        private Integer status;

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getFollow_designer_id() {
            return follow_designer_id;
        }

        public void setFollow_designer_id(String follow_designer_id) {
            this.follow_designer_id = follow_designer_id;
        }

        public String getChoose_designer_id() {
            return choose_designer_id;
        }

        public void setChoose_designer_id(String choose_designer_id) {
            this.choose_designer_id = choose_designer_id;
        }
    }

    /**
     * One designer entry. Access is mixed: contact and supervisor_id are public with no accessors,
     * thumb is public and also has a getter and setter, and the other fields are private behind
     * getters and setters.
     */
    public static class ItemsBean implements Serializable {
        /**
         * designer_id : 116
         * is_adopt : 0
         * adopt_show : 1
         */

        private String tenders_id;
        private String designer_id;
        public String contact;
        public String supervisor_id;
        public String thumb;
        private String face;
        private String name;
        /**
         * is_adopt and adopt_show are Integers; the sample uses 0 and 1, and a missing value gives
         * null, not 0.
         */
        private Integer is_adopt;
        private Integer adopt_show;

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public Integer getIs_adopt() {
            return is_adopt;
        }

        public void setIs_adopt(Integer is_adopt) {
            this.is_adopt = is_adopt;
        }

        public Integer getAdopt_show() {
            return adopt_show;
        }

        public void setAdopt_show(Integer adopt_show) {
            this.adopt_show = adopt_show;
        }
    }
}
