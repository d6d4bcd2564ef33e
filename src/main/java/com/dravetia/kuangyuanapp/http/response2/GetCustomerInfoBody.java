/*
 * Holds a customer-info record as plain data: one InfoBean plus an edit_show value beside it, with
 * getters and setters and no logic. Both classes implement Serializable, and InfoBean must stay
 * Serializable for the outer object to serialize, since it is reachable from the info field.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetCustomerInfoBody implements Serializable{

    private InfoBean info;
    /**
     * Boxed Integer, so it is null when no value was supplied. A check like getEdit_show() == 1
     * unboxes it and throws NullPointerException in that case.
     */
    private Integer edit_show;

    /**
     * May return null when no info object was set, so check it before reading its fields.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public Integer getEdit_show() {
        return edit_show;
    }

    public void setEdit_show(Integer edit_show) {
        this.edit_show = edit_show;
    }

    /**
     * The snake_case field names look like response keys. A reflection-based mapper that matches
     * keys to field names would leave a renamed field unfilled, because such mappers write fields
     * directly and do not need these setters.
     */
    public static class InfoBean implements Serializable{

        private String tenders_id;
        private String contact;
        private String dateline;
        private String house_mj;
        private String status_title;
        private String addr;
        private String channel_type;
        /**
         * Budget and fee values are kept as text. Callers that need numbers must parse them and
         * cope with null or non-numeric strings.
         */
        private String budget_upper_limit;
        private String budget_low_limit;
        private String style;
        private String status_flag_title;
        private String area;
        private String home_name;
        private String house_name;
        private String comment;
        /**
         * The only boxed number in this class, so it may be null. The title strings around it are
         * plain text as supplied.
         */
        private Integer status;
        /**
         * Public without accessors; read it directly as a field.
         */
        public String designer;
        private String way_title;
        private String design_fee;
        private String design_fee_lower_limit;
        private String type_title;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public String getStatus_flag_title() {
            return status_flag_title;
        }

        public void setStatus_flag_title(String status_flag_title) {
            this.status_flag_title = status_flag_title;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStatus_title() {
            return status_title;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getBudget_low_limit() {
            return budget_low_limit;
        }

        public void setBudget_low_limit(String budget_low_limit) {
            this.budget_low_limit = budget_low_limit;
        }

        public String getBudget_upper_limit() {
            return budget_upper_limit;
        }

        public void setBudget_upper_limit(String budget_upper_limit) {
            this.budget_upper_limit = budget_upper_limit;
        }

        public String getDesign_fee() {
            return design_fee;
        }

        public void setDesign_fee(String design_fee) {
            this.design_fee = design_fee;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getHouse_name() {
            return house_name;
        }

        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getWay_title() {
            return way_title;
        }

        public void setWay_title(String way_title) {
            this.way_title = way_title;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public String getDesign_fee_lower_limit() {
            return design_fee_lower_limit;
        }

        public void setDesign_fee_lower_limit(String design_fee_lower_limit) {
            this.design_fee_lower_limit = design_fee_lower_limit;
        }
    }
}
