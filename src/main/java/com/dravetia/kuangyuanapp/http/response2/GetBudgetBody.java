/*
 * Carries a list of budget entries, each an ItemsBean, as plain mutable data with getters and
 * setters and no logic of its own. Every value is stored exactly as it was set. Amounts, ids and
 * counts stay text or boxed numbers, so any arithmetic or comparison is left to callers. The outer
 * type and both nested types implement Serializable, so a whole object graph can go through Java
 * serialization together, including the items and their audit_name lists.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetBudgetBody implements Serializable {

    /**
     * Null until setItems is called. An empty list and an absent list are different states, so
     * callers that iterate must check for null first.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One budget row. No serialVersionUID is declared, so the JVM derives one from the class
     * shape. Adding or removing a field therefore changes it, and copies serialized before the
     * change can no longer be read back.
     */
    public static class ItemsBean implements Serializable{
        /**
         * id : 1
         * tenders_id : 97
         * admin_id : 3
         * program_num : 1
         * program_title : 方案名称
         * project_num : 1
         * project_title : 工程名称
         * ht_amount : 100.00
         * dj_amount : 100.00
         * audit : -1
         * reject_reason : null
         * remark : remark
         * dateline : 1683101302
         * closed : 0
         * admin_name :
         * audit_btn_show : 1
         * audit_name : [{"title":"提交人：（待领取）"}]
         * audit_title : 待领取
         */

        private String id;
        private String tenders_id;
        private String admin_id;
        private String program_num;
        private String program_title;
        private String project_num;
        private String project_title;
        /**
         * Both amounts are kept as text such as 100.00, so parsing and rounding happen wherever
         * they are used. A BigDecimal built from this string keeps the two decimals exactly, where
         * a double may not.
         */
        private String ht_amount;
        private String dj_amount;
        /**
         * Boxed, so a missing value stays null. Unboxing it, for example in a comparison with an
         * int literal, throws NullPointerException when it was never set. The sample holds -1.
         */
        private Integer audit;
        /**
         * Typed as Object because the sample value is null. Whatever the setter is given is kept
         * as is, so the reader must check or cast it.
         */
        private Object reject_reason;
        private String remark;
        private String dateline;
        /**
         * closed and audit_btn_show are boxed like audit, so each may be null and needs a null
         * check before unboxing.
         */
        private Integer closed;
        private String admin_name;
        private Integer audit_btn_show;
        private String audit_title;
        /**
         * Each element carries only a title line, and the list keeps the order in which it was
         * set.
         */
        private List<AuditNameBean> audit_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getProgram_num() {
            return program_num;
        }

        public void setProgram_num(String program_num) {
            this.program_num = program_num;
        }

        public String getProgram_title() {
            return program_title;
        }

        public void setProgram_title(String program_title) {
            this.program_title = program_title;
        }

        public String getProject_num() {
            return project_num;
        }

        public void setProject_num(String project_num) {
            this.project_num = project_num;
        }

        public String getProject_title() {
            return project_title;
        }

        public void setProject_title(String project_title) {
            this.project_title = project_title;
        }

        public String getHt_amount() {
            return ht_amount;
        }

        public void setHt_amount(String ht_amount) {
            this.ht_amount = ht_amount;
        }

        public String getDj_amount() {
            return dj_amount;
        }

        public void setDj_amount(String dj_amount) {
            this.dj_amount = dj_amount;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
     * Declared beside ItemsBean rather than inside it, so it is referenced as
     * GetBudgetBody.AuditNameBean. It is a different type from the same-named class in
     * GetContractListBody, even though both have one title field.
     */
    public static class AuditNameBean implements Serializable{
        /**
         * title : 提交人：（待领取）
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
