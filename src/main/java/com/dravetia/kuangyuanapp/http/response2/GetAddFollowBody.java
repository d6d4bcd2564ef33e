/*
 * Holds a reply made of a TendersBean with the tender's ids, names and status, plus two pick
 * lists, stages and status_flag, whose entries expose id and title through IPickInfo. It also
 * carries several Integer show flags and three contract groups that each repeat the same show,
 * disabled, text and url shape. Every field of the outer class has a plain getter and setter, and
 * many are also public, so both paths read the same value. No accessor validates or supplies a
 * default, so any boxed field the source omits stays null.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.io.Serializable;
import java.util.List;

public class GetAddFollowBody implements Serializable {

    /**
     * tenders : {"tenders_id":"14","follow_admin_id":"0","status":5,"status_flag":0,"status_title":"跟进的设计师驳回"}
     * company_task_show : 1
     * stages : [{"id":"-1","title":"全部","is_selected":1},{"id":"5","title":"跟进的设计师","is_selected":2},{"id":"1","title":"待其他设计师接单","is_selected":2},{"id":"6","title":"等待其他设计师接单","is_selected":2},{"id":"7","title":"施工中","is_selected":2},{"id":"4","title":"结束跟进","is_selected":2}]
     * decorative_materials_contract_disabled : 1
     * status_flag : [{"id":"0","title":"待审核","is_selected":1},{"id":"1","title":"审核通过","is_selected":2},{"id":"2","title":"审核未通过","is_selected":2}]
     */

    private TendersBean tenders;
    /**
     * The *_show flags are boxed Integers; an absent value is null, and unboxing it, or comparing
     * it with == against an int literal, throws NullPointerException, so check for null first.
     */
    private Integer company_task_show;
    /**
     * In the sample, entries carry is_selected as 1 or 2, so it is a numeric code rather than a
     * 0/1 flag; ids are strings, including the first entry's -1.
     */
    private List<StagesBean> stages;
    /**
     * Each contract group (this one, decorate_service_contract_* and tripartite_agreement_*) has a
     * show flag, a disabled flag, a text and a url; the fields are public and also wrapped by
     * getters and setters, so either access path sees the same value.
     */
    public Integer decorative_materials_contract_show;//是否显示合同
    public Integer decorative_materials_contract_disabled;//是否禁用合同
    public String decorative_materials_contract_text;//合同名称
    public String decorative_materials_contract_url;//合同链接
    /**
     * Public, while company_task_show and follow_user_show are private and reachable only through
     * their getters.
     */
    public Integer designer_task_show;
    private Integer follow_user_show;

    /**
     * Same four-part shape as the decorative materials group, with disabled declared before show.
     */
    public Integer decorate_service_contract_disabled;//禁用
    public Integer decorate_service_contract_show;//是否显示合同
    public String decorate_service_contract_text;//合同名称
    public String decorate_service_contract_url;//合同链接
    /**
     * A list of StatusFlagBean pick entries; not to be confused with TendersBean.status_flag,
     * which shares the name but holds a single Integer.
     */
    private List<StatusFlagBean> status_flag;
    public Integer tripartite_agreement_disabled;//禁用
    public Integer tripartite_agreement_show;//是否显示合同
    public String tripartite_agreement_text;//合同名称
    public String tripartite_agreement_url;//合同链接
    /**
     * agreement_id and agreement_id2 are separate strings carried alongside the contract groups;
     * the sample reply does not include them.
     */
    public String agreement_id;
    public String agreement_id2;
    public String msg;

    /**
     * Plain accessors: each getter returns the field and each setter overwrites it, with no
     * checks, defaults or conversion.
     */
    public Integer getTripartite_agreement_disabled() {
        return tripartite_agreement_disabled;
    }

    public void setTripartite_agreement_disabled(Integer tripartite_agreement_disabled) {
        this.tripartite_agreement_disabled = tripartite_agreement_disabled;
    }

    public Integer getDecorate_service_contract_disabled() {
        return decorate_service_contract_disabled;
    }

    public void setDecorate_service_contract_disabled(Integer decorate_service_contract_disabled) {
        this.decorate_service_contract_disabled = decorate_service_contract_disabled;
    }

    public Integer getTripartite_agreement_show() {
        return tripartite_agreement_show;
    }

    public void setTripartite_agreement_show(Integer tripartite_agreement_show) {
        this.tripartite_agreement_show = tripartite_agreement_show;
    }

    public String getTripartite_agreement_text() {
        return tripartite_agreement_text;
    }

    public void setTripartite_agreement_text(String tripartite_agreement_text) {
        this.tripartite_agreement_text = tripartite_agreement_text;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getAgreement_id2() {
        return agreement_id2;
    }

    public void setAgreement_id2(String agreement_id2) {
        this.agreement_id2 = agreement_id2;
    }

    public String getTripartite_agreement_url() {
        return tripartite_agreement_url;
    }

    public void setTripartite_agreement_url(String tripartite_agreement_url) {
        this.tripartite_agreement_url = tripartite_agreement_url;
    }

    public Integer getDecorate_service_contract_show() {
        return decorate_service_contract_show;
    }

    public void setDecorate_service_contract_show(Integer decorate_service_contract_show) {
        this.decorate_service_contract_show = decorate_service_contract_show;
    }

    public String getDecorate_service_contract_text() {
        return decorate_service_contract_text;
    }

    public void setDecorate_service_contract_text(String decorate_service_contract_text) {
        this.decorate_service_contract_text = decorate_service_contract_text;
    }

    public String getDecorate_service_contract_url() {
        return decorate_service_contract_url;
    }

    public void setDecorate_service_contract_url(String decorate_service_contract_url) {
        this.decorate_service_contract_url = decorate_service_contract_url;
    }

    public Integer getDecorative_materials_contract_show() {
        return decorative_materials_contract_show;
    }

    public void setDecorative_materials_contract_show(Integer decorative_materials_contract_show) {
        this.decorative_materials_contract_show = decorative_materials_contract_show;
    }

    public Integer getDecorative_materials_contract_disabled() {
        return decorative_materials_contract_disabled;
    }

    public void setDecorative_materials_contract_disabled(Integer decorative_materials_contract_disabled) {
        this.decorative_materials_contract_disabled = decorative_materials_contract_disabled;
    }

    public String getDecorative_materials_contract_text() {
        return decorative_materials_contract_text;
    }

    public void setDecorative_materials_contract_text(String decorative_materials_contract_text) {
        this.decorative_materials_contract_text = decorative_materials_contract_text;
    }

    public String getDecorative_materials_contract_url() {
        return decorative_materials_contract_url;
    }

    public void setDecorative_materials_contract_url(String decorative_materials_contract_url) {
        this.decorative_materials_contract_url = decorative_materials_contract_url;
    }

    public Integer getDesigner_task_show() {
        return designer_task_show;
    }

    public void setDesigner_task_show(Integer designer_task_show) {
        this.designer_task_show = designer_task_show;
    }
    /**
     * Returns the stored list itself, not a copy, so edits made through it change this body; it is
     * null until set or filled from a reply.
     */
    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    public Integer getFollow_user_show() {
        return follow_user_show;
    }

    public void setFollow_user_show(Integer follow_user_show) {
        this.follow_user_show = follow_user_show;
    }
    public Integer getCompany_task_show() {
        return company_task_show;
    }

    public void setCompany_task_show(Integer company_task_show) {
        this.company_task_show = company_task_show;
    }

    public TendersBean getTenders() {
        return tenders;
    }

    public void setTenders(TendersBean tenders) {
        this.tenders = tenders;
    }

    /**
     * Like getStages, hands out the live list, or null when the reply had no status_flag.
     */
    public List<StatusFlagBean> getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(List<StatusFlagBean> status_flag) {
        this.status_flag = status_flag;
    }

    /**
     * A stage pick entry: getKuangId gives id and getKuangValue gives title. is_selected is a
     * public primitive int, so a missing value reads as 0, unlike StatusFlagBean, whose Integer
     * reads as null.
     */
    public static class StagesBean implements IPickInfo, Serializable {
        /**
         * id : -1
         * title : 全部
         * is_selected : 1
         */

        private String id;
        private String title;
        public int is_selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the id string unchanged, so the sample's first stage yields -1 as text, not as a
         * number.
         */
        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }

    /**
     * Tender summary with ten private fields, each behind a getter and setter; ids and names are
     * strings, while status and status_flag are Integers. The first two accessor pairs sit above
     * the field declarations, which Java allows in any order.
     */
    public static class TendersBean implements Serializable {
        public String getChoose_designer_name() {
            return choose_designer_name;
        }

        public void setChoose_designer_name(String choose_designer_name) {
            this.choose_designer_name = choose_designer_name;
        }

        public String getLook_company_name() {
            return look_company_name;
        }

        public void setLook_company_name(String look_company_name) {
            this.look_company_name = look_company_name;
        }
        /**
         * tenders_id : 14
         * follow_admin_id : 0
         * status : 5
         * status_flag : 0
         * status_title : 跟进的设计师驳回
         */

        private String choose_designer_id;
        private String choose_designer_name;
        private String look_company_name;
        private String look_company_id;
        private String tenders_id;
        private String follow_admin_id;
        private String follow_user;
        /**
         * status and status_flag are boxed, so compare them with equals or after a null check; ==
         * between two Integer objects compares references, which matches reliably only for small
         * cached values.
         */
        private Integer status;
        private Integer status_flag;
        private String status_title;

        public String getChoose_designer_id() {
            return choose_designer_id;
        }

        public void setChoose_designer_id(String choose_designer_id) {
            this.choose_designer_id = choose_designer_id;
        }

        public String getLook_company_id() {
            return look_company_id;
        }

        public void setLook_company_id(String look_company_id) {
            this.look_company_id = look_company_id;
        }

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

        public Integer getStatus_flag() {
            return status_flag;
        }

        public void setStatus_flag(Integer status_flag) {
            this.status_flag = status_flag;
        }

        public String getFollow_admin_id() {
            return follow_admin_id;
        }

        public void setFollow_admin_id(String follow_admin_id) {
            this.follow_admin_id = follow_admin_id;
        }

        public String getStatus_title() {
            return status_title;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public String getFollow_user() {
            return follow_user;
        }

        public void setFollow_user(String follow_user) {
            this.follow_user = follow_user;
        }
    }

    /**
     * Same pick shape as StagesBean, but is_selected is a private Integer behind a getter and
     * setter.
     */
    public static class StatusFlagBean implements IPickInfo, Serializable {
        /**
         * id : 0
         * title : 待审核
         * is_selected : 1
         */

        private String id;
        private String title;
        private Integer is_selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(Integer is_selected) {
            this.is_selected = is_selected;
        }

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
