/*
 * Holds a tid string and one InfoBean record, both private behind plain getters and setters. When
 * the reply has no info object, getInfo returns null, so check it before reading any fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetBudgetAddEditBody implements Serializable {
    /**
     * tid : 2
     * info : {"id":"17","tenders_id":"2","admin_id":"0","program_num":"1","program_title":"11","project_num":"1","project_title":"11","ht_amount":"10","dj_amount":"10","audit":0,"reject_reason":null,"remark":"1111","dateline":"1536059479","closed":1}
     */

    private String tid;
    private InfoBean info;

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
     * One record with private fields and plain accessors. Ids, numbers, amounts and the dateline
     * are all strings; only audit and closed are Integers, and reject_reason is an Object.
     */
    public static class InfoBean implements Serializable {
        /**
         * id : 17
         * tenders_id : 2
         * admin_id : 0
         * program_num : 1
         * program_title : 11
         * project_num : 1
         * project_title : 11
         * ht_amount : 10
         * dj_amount : 10
         * audit : 0
         * reject_reason : null
         * remark : 1111
         * dateline : 1536059479
         * closed : 1
         */

        private String id;
        private String tenders_id;
        private String admin_id;
        private String program_num;
        private String program_title;
        private String project_num;
        private String project_title;
        /**
         * ht_amount and dj_amount are numeric text such as 10; convert them, for example with new
         * BigDecimal, before adding or comparing, since string comparison orders 9 after 10.
         */
        private String ht_amount;
        private String dj_amount;
        /**
         * audit and closed are boxed; the sample has audit 0 and closed 1, and an absent value is
         * null, so unboxing it without a check throws NullPointerException.
         */
        private Integer audit;
        /**
         * Typed Object, so the field accepts a value of any type; it is null in the sample, and
         * callers must check its runtime type, for example with instanceof String, before casting.
         */
        private Object reject_reason;
        private String remark;
        /**
         * dateline is a digit string such as 1536059479; parse it with Long.parseLong before any
         * time arithmetic, since the field does no conversion itself.
         */
        private String dateline;
        private Integer closed;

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
    }
}
