/*
 * Holds a list of deposit entries. Each ItemsBean carries string ids, amount and times, boxed
 * Integer flags such as audit, closed and audit_btn_show, and a list of AuditNameBean titles. Data
 * enters only through setters and leaves through getters. No field is derived from another;
 * audit_title, for instance, is stored as given and not computed from audit.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDepositListBody implements Serializable {

    /**
     * Null until set; getItems returns the same list object, so a caller's changes to it show in
     * this instance.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Plain holder with private fields and paired accessors; it has no equals, hashCode or
     * validation, so two entries with the same deposit_id are still distinct objects.
     */
    public static class ItemsBean implements Serializable{
        private String deposit_id;
        private String tenders_id;
        private String admin_id;
        /**
         * filename, remark and reject_reason are typed Object, so any runtime type may be stored,
         * and callers must check it before casting.
         */
        private Object filename;
        /**
         * amount is a String that is never parsed; a value such as "100.00" stays text, and
         * arithmetic needs conversion by the caller.
         */
        private String amount;
        private String pay_time;
        private Object remark;
        /**
         * audit and closed are boxed Integer and read null when unset; unboxing them into int
         * without a check throws NullPointerException.
         */
        private Integer audit;
        private Object reject_reason;
        private String dateline;
        private Integer closed;
        private String admin_name;
        private String contact;
        private String home_name;
        private String title;
        /**
         * photos here is an Integer, unlike GetDepositFileBody, where photos is a List of
         * FileBean.
         */
        private Integer photos;
        private Integer audit_btn_show;
        private String audit_title;
        /**
         * Each element holds only a title; an unset list reads null rather than empty.
         */
        private List<AuditNameBean> audit_name;

        public String getDeposit_id() {
            return deposit_id;
        }

        public void setDeposit_id(String deposit_id) {
            this.deposit_id = deposit_id;
        }

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public Object getFilename() {
            return filename;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Integer getAudit() {
            return audit;
        }

        public void setAudit(Integer audit) {
            this.audit = audit;
        }

        public Object getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(Object reject_reason) {
            this.reject_reason = reject_reason;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public Integer getClosed() {
            return closed;
        }

        public void setClosed(Integer closed) {
            this.closed = closed;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getPhotos() {
            return photos;
        }

        public void setPhotos(Integer photos) {
            this.photos = photos;
        }

        public Integer getAudit_btn_show() {
            return audit_btn_show;
        }

        public void setAudit_btn_show(Integer audit_btn_show) {
            this.audit_btn_show = audit_btn_show;
        }

        public List<AuditNameBean> getAudit_name() {
            return audit_name;
        }

        public void setAudit_name(List<AuditNameBean> audit_name) {
            this.audit_name = audit_name;
        }

        public String getAudit_title() {
            return audit_title;
        }

        public void setAudit_title(String audit_title) {
            this.audit_title = audit_title;
        }
    }

    /**
     * Distinct from the AuditNameBean in GetDrawListBody, even though both hold only a title. A
     * list of one type cannot be assigned to a field of the other.
     */
    public static class AuditNameBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
