/*
 * Carries one contract record in InfoBean together with a separate tid string. Apart from
 * contract_file, every value lives in a private field behind a getter and setter pair. Nothing is
 * validated or converted on the way in or out. Both the outer type and InfoBean implement
 * Serializable, so the record can be serialized as one graph. For that to succeed, the List
 * assigned to contract_file must itself be serializable.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetContractAddEditBody implements Serializable {

    /**
     * info : {"contract_id":"1","user_id":"1","type":0,"company_id":"","designer_id":"1","foreman_id":"","tenders_id":"31","contract_title":"测试合同","contract_num":"HT20230504161438471","contract_file_size":"40","contract_amount":"2","contract_time":"0.5h","filename":"","remark":"链接","audit":-1,"reject_reason":null,"admin_id":"","is_delete":0,"clientip":"127.0.0.1","updated_at":null,"dateline":"1683187047"}
     * tid : 31
     */

    private InfoBean info;
    /**
     * Kept beside info rather than inside it. The sample shows it equal to info's tenders_id, but
     * nothing here keeps the two in step.
     */
    private String tid;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * No serialVersionUID is declared, so the serialized form is tied to the exact field set.
     * Changing the fields breaks reading of copies written before the change.
     */
    public static class InfoBean implements Serializable{
        /**
         * contract_id : 1
         * user_id : 1
         * type : 0
         * company_id :
         * designer_id : 1
         * foreman_id :
         * tenders_id : 31
         * contract_title : 测试合同
         * contract_num : HT20230504161438471
         * contract_file_size : 40
         * contract_amount : 2
         * contract_time : 0.5h
         * filename :
         * remark : 链接
         * audit : -1
         * reject_reason : null
         * admin_id :
         * is_delete : 0
         * clientip : 127.0.0.1
         * updated_at : null
         * dateline : 1683187047
         */

        private String contract_id;
        private String user_id;
        /**
         * Boxed Integer like audit and is_delete, so each is null when never set and must be
         * null-checked before unboxing.
         */
        private Integer type;
        private String company_id;
        private String designer_id;
        private String foreman_id;
        private String tenders_id;
        private String contract_title;
        private String contract_num;
        /**
         * Size, amount and time all stay as raw text. The sample shows contract_time as 0.5h here
         * but as a date in GetContractListBody, so no single format can be assumed when parsing
         * it.
         */
        private String contract_file_size;
        private String contract_amount;
        private String contract_time;
        /**
         * Declared as String here, while the list body declares filename as Object. Values cannot
         * be copied between the two types without a cast.
         */
        private String filename;
        private String remark;
        private Integer audit;
        /**
         * Object-typed because the samples give null. The same holds for updated_at, so both are
         * stored unconverted.
         */
        private Object reject_reason;
        private String admin_id;
        private Integer is_delete;
        private String clientip;
        private Object updated_at;
        private String dateline;

        /**
         * Public and accessed directly, with no getter or setter. It is null unless assigned, and
         * its elements are plain strings.
         */
        public List<String> contract_file;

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

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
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
    }
}
