/*
 * Holds a parsed detail response as plain data with no logic of its own. Gson fills the top-level
 * object, its DetailBean, the list of FollowsBean entries and the DetailShow block by matching
 * JSON keys to field names, and it sets the fields directly rather than through the setters. Some
 * fields are public and have no accessors, so callers read them as fields. Every class here
 * implements Serializable so the whole object graph can be written with Java serialization, and
 * any new nested type reachable from these fields must do the same.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a field changes it, and earlier serialized
 * instances then fail to deserialize with InvalidClassException.
 */
public class GetCustomerDetailBody implements Serializable{

    /**
     * Stays null when the response has no "detail" object, so callers of getDetail must check it
     * before reading its fields.
     */
    private DetailBean detail;
    /**
     * When Gson fills a List-typed field it builds an ArrayList, which keeps the graph
     * serializable. An absent "follows" key leaves this null rather than empty.
     */
    private List<FollowsBean> follows;
    /**
     * Public with no accessors. It is null when the response has no "detail_show" object.
     */
    public DetailShow detail_show;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<FollowsBean> getFollows() {
        return follows;
    }

    public void setFollows(List<FollowsBean> follows) {
        this.follows = follows;
    }

    public static class DetailBean implements Serializable{

        private String tenders_id;
        private String contact;
        /**
         * Reachable both through getMobile and setMobile and as a public field; both routes touch
         * the same value.
         */
        public String mobile;
        /**
         * Primitive int, so a missing "mobile_show" reads as 0 and cannot be told apart from an
         * explicit 0, unlike the boxed tel_show.
         */
        public int mobile_show;
        private String addr;
        private String house_mj;
        private String way;
        private String way_id;
        private String type;
        private String type_id;
        public String designer;
        public String choose_follow_designer;
        /**
         * Boxed Integer, so an absent key stays null. Comparing getStatus_flag() or getStatus()
         * with == against an int literal unboxes the value and throws NullPointerException when it
         * is null.
         */
        private Integer status_flag;
        private Integer status;
        private String style;
        private String status_flag_title;
        private String status_title;
        private Integer tel_show;
        private String follow;
        /**
         * Amounts keep the text from the response: Gson's String handling turns a JSON number such
         * as 15000 into "15000". Callers that compare or add budgets or fees must parse these
         * themselves and handle null or non-numeric text.
         */
        private String budget_low_limit;
        private String budget_upper_limit;
        private String design_fee;
        private String design_fee_lower_limit;
        private String follow_admin_id;
        private String follow_designer_id;
        private String dateline;
        private String home_name;

        public String getDesign_fee_lower_limit() {
            return design_fee_lower_limit;
        }

        public void setDesign_fee_lower_limit(String design_fee_lower_limit) {
            this.design_fee_lower_limit = design_fee_lower_limit;
        }

        public String getStatus_title() {
            return status_title;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public String getWay_id() {
            return way_id;
        }

        public void setWay_id(String way_id) {
            this.way_id = way_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public Integer getStatus_flag() {
            return status_flag;
        }

        public void setStatus_flag(Integer status_flag) {
            this.status_flag = status_flag;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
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

        public String getFollow_admin_id() {
            return follow_admin_id;
        }

        public void setFollow_admin_id(String follow_admin_id) {
            this.follow_admin_id = follow_admin_id;
        }

        public String getFollow_designer_id() {
            return follow_designer_id;
        }

        public void setFollow_designer_id(String follow_designer_id) {
            this.follow_designer_id = follow_designer_id;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus_flag_title() {
            return status_flag_title;
        }

        public void setStatus_flag_title(String status_flag_title) {
            this.status_flag_title = status_flag_title;
        }

        public Integer getTel_show() {
            return tel_show;
        }

        public void setTel_show(Integer tel_show) {
            this.tel_show = tel_show;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }

    /**
     * One entry of the follows list. The list keeps whatever order the response supplied, since
     * nothing here sorts it.
     */
    public static class FollowsBean implements Serializable{
        private String from;
        private String uid;
        private String admin_name;
        private String type_content;
        private String reply_id;
        private String content;
        private Integer status_new;
        private Integer status_old;
        private String status_set;
        private String dateline;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON: a string becomes a
         * String, an object a LinkedTreeMap, a number a Double, and null stays null.
         */
        private Object face;
        private String realname;
        private String role_name;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType_content() {
            return type_content;
        }

        public void setType_content(String type_content) {
            this.type_content = type_content;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public Integer getStatus_old() {
            return status_old;
        }

        public void setStatus_old(Integer status_old) {
            this.status_old = status_old;
        }

        public Integer getStatus_new() {
            return status_new;
        }

        public void setStatus_new(Integer status_new) {
            this.status_new = status_new;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        /**
         * Returns whatever Gson built for "face", so test it with instanceof before casting rather
         * than assuming a String.
         */
        public Object getFace() {
            return face;
        }

        public void setFace(Object face) {
            this.face = face;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getStatus_set() {
            return status_set;
        }

        public void setStatus_set(String status_set) {
            this.status_set = status_set;
        }
    }


    /**
     * Every field is a boxed Integer and is null when its key is missing. follow and original are
     * public without accessors and must be read as fields.
     */
    public static class DetailShow implements Serializable{

        private Integer info;
        private Integer measure;
        /**
         * "case" is a Java keyword and cannot name a field, so the annotation maps that JSON key
         * onto caseX. Without it Gson would look for a key "caseX" and the value would stay null.
         */
        @SerializedName("case")
        private Integer caseX;
        private Integer baojia;
        private Integer draw;
        private Integer deposit;
        private Integer budget;
        private Integer contract;
        private Integer construction;
        private Integer relation;
        /**
         * This Integer is unrelated to DetailBean.follow, which is a String; the two are filled
         * from different objects in the response.
         */
        public Integer follow;
        public Integer original;

        public Integer getInfo() {
            return info;
        }

        public void setInfo(Integer info) {
            this.info = info;
        }

        public Integer getMeasure() {
            return measure;
        }

        public void setMeasure(Integer measure) {
            this.measure = measure;
        }

        public Integer getCaseX() {
            return caseX;
        }

        public void setCaseX(Integer caseX) {
            this.caseX = caseX;
        }

        public Integer getBaojia() {
            return baojia;
        }

        public void setBaojia(Integer baojia) {
            this.baojia = baojia;
        }

        public Integer getDraw() {
            return draw;
        }

        public void setDraw(Integer draw) {
            this.draw = draw;
        }

        public Integer getDeposit() {
            return deposit;
        }

        public void setDeposit(Integer deposit) {
            this.deposit = deposit;
        }

        public Integer getBudget() {
            return budget;
        }

        public void setBudget(Integer budget) {
            this.budget = budget;
        }

        public Integer getContract() {
            return contract;
        }

        public void setContract(Integer contract) {
            this.contract = contract;
        }

        public Integer getConstruction() {
            return construction;
        }

        public void setConstruction(Integer construction) {
            this.construction = construction;
        }

        public Integer getRelation() {
            return relation;
        }

        public void setRelation(Integer relation) {
            this.relation = relation;
        }
    }
}
