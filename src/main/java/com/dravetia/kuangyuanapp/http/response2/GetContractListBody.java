/*
 * Carries a list of contract rows, each an ItemsBean, plus the AuditNameBean entries each row
 * holds. The classes only store and return values through getter and setter pairs; none of them
 * compute, validate or convert anything. Compared with GetContractAddEditBody.InfoBean, each row
 * adds admin_name, contact, home_name, amount, photos and the audit display fields. It also types
 * filename as Object instead of String. All three types implement Serializable, so a full list can
 * be serialized in one pass.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetContractListBody implements Serializable {


    /**
     * contract_id : 4
     * user_id : 1
     * type : 0
     * company_id :
     * designer_id : 4
     * foreman_id : 3
     * tenders_id : 5
     * contract_title : 签发3号
     * contract_num : HT73731683533454
     * contract_file_size : 100
     * contract_amount : 400
     * contract_time : 2023-05-11
     * filename : null
     * remark : 备注
     * audit : 2
     * reject_reason : null
     * admin_id : 3
     * is_delete : 0
     * clientip : 127.0.0.1
     * updated_at : null
     * dateline : 1683533474
     * admin_name :
     * contact :
     * home_name : 济南
     * amount : amount
     * photos : 0
     * audit_btn_show : 1
     * audit_name : []
     * audit_title : 待领取
     */

    private List<ItemsBean> items;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the given list by reference. Passing null clears it.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One contract row. Its fields overlap InfoBean in the add-edit body, but the two types are
     * unrelated, so a row cannot be passed where an InfoBean is expected.
     */
    public static class ItemsBean implements Serializable{

        /**
         * contract_id : 4
         * user_id : 1
         * type : 0
         * company_id :
         * designer_id : 4
         * foreman_id : 3
         * tenders_id : 5
         * contract_title : 签发3号
         * contract_num : HT73731683533454
         * contract_file_size : 100
         * contract_amount : 400
         * contract_time : 2023-05-11
         * filename : null
         * remark : 备注
         * audit : 2
         * reject_reason : null
         * admin_id : 3
         * is_delete : 0
         * clientip : 127.0.0.1
         * updated_at : null
         * dateline : 1683533474
         * admin_name :
         * contact :
         * home_name : 济南
         * amount : amount
         * photos : 0
         * audit_btn_show : 1
         * audit_name : []
         * audit_title : 待领取
         */

        private String contract_id;
        private String user_id;
        /**
         * type, audit, is_delete, photos and audit_btn_show are boxed. Each reads as null when the
         * value was never set, and unboxing it then throws NullPointerException.
         */
        private Integer type;
        private String company_id;
        private String designer_id;
        private String foreman_id;
        private String tenders_id;
        private String contract_title;
        private String contract_num;
        private String contract_file_size;
        /**
         * Kept as text, as in the sample 400, so callers parse it themselves.
         */
        private String contract_amount;
        /**
         * Plain text. The sample here holds a year-month-day date.
         */
        private String contract_time;
        /**
         * Object because the sample holds null. A reader must check the runtime type before
         * treating it as a string.
         */
        private Object filename;
        private String remark;
        private Integer audit;
        private Object reject_reason;
        private String admin_id;
        private Integer is_delete;
        private String clientip;
        private Object updated_at;
        /**
         * Stored as text, so sorting rows by it as strings only matches numeric order while every
         * value has the same digit count. For example, "9" sorts after "10".
         */
        private String dateline;
        private String admin_name;
        private String contact;
        private String home_name;
        /**
         * Separate from contract_amount. The sample even shows this field holding the word amount,
         * so it cannot be assumed numeric.
         */
        private String amount;
        /**
         * A boxed number, 0 in the sample, and null when unset.
         */
        private Integer photos;
        private Integer audit_btn_show;
        /**
         * A display label that is set independently of audit, so the two can disagree.
         */
        private String audit_title;
        /**
         * The sample gives an empty list, so code reading the first title must handle both an
         * empty list and null.
         */
        private List<AuditNameBean> audit_name;

        public String getContract_id() {
            return contract_id;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }

        public String getForeman_id() {
            return foreman_id;
        }

        public void setForeman_id(String foreman_id) {
            this.foreman_id = foreman_id;
        }

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public String getContract_title() {
            return contract_title;
        }

        public void setContract_title(String contract_title) {
            this.contract_title = contract_title;
        }

        public String getContract_num() {
            return contract_num;
        }

        public void setContract_num(String contract_num) {
            this.contract_num = contract_num;
        }

        public String getContract_file_size() {
            return contract_file_size;
        }

        public void setContract_file_size(String contract_file_size) {
            this.contract_file_size = contract_file_size;
        }

        public String getContract_amount() {
            return contract_amount;
        }

        public void setContract_amount(String contract_amount) {
            this.contract_amount = contract_amount;
        }

        public String getContract_time() {
            return contract_time;
        }

        public void setContract_time(String contract_time) {
            this.contract_time = contract_time;
        }

        public Object getFilename() {
            return filename;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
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

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public Integer getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(Integer is_delete) {
            this.is_delete = is_delete;
        }

        public String getClientip() {
            return clientip;
        }

        public void setClientip(String clientip) {
            this.clientip = clientip;
        }

        public Object getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(Object updated_at) {
            this.updated_at = updated_at;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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
     * Same shape as GetBudgetBody.AuditNameBean but a distinct class, so a list of one cannot be
     * assigned to a variable of the other.
     */
    public static class AuditNameBean implements Serializable{

        /**
         * title : 修改人：（待领取）
         */

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
