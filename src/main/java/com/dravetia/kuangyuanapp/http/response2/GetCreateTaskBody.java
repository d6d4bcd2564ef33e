/*
 * Carries the data for building a task: two lists of selectable options, a numeric type, a
 * task_show string and one TendersBean record. The outer class mixes public fields (types, ways,
 * type) with private fields behind accessors (task_show, tenders), so callers use both styles.
 * WayBean implements IPickInfo by returning its id as the key and its title as the value. That
 * lets both option lists be handed to any code written against that interface. Every nested type
 * implements Serializable, so the whole body can be serialized together, including the option
 * lists and the tenders record.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.io.Serializable;
import java.util.List;

public class GetCreateTaskBody implements Serializable {

    /**
     * Both lists hold WayBean entries. Each list is null until assigned and keeps its elements in
     * the order given.
     */
    public List<WayBean> types;
    public List<WayBean> ways;

    /**
     * Private with accessors, unlike its public neighbours. It is held as a string, so any flag
     * meaning must be parsed by the caller.
     */
    private String task_show;
    /**
     * Primitive int, so it reads 0 when never assigned, and an unset value cannot be told apart
     * from an explicit 0.
     */
    public int type;
    /**
     * Null until setTenders is called. getTenders returns the same instance, so edits made through
     * it change this body.
     */
    private TendersBean tenders;

    public TendersBean getTenders() {
        return tenders;
    }

    public void setTenders(TendersBean tenders) {
        this.tenders = tenders;
    }

    public String getTask_show() {
        return task_show;
    }

    public void setTask_show(String task_show) {
        this.task_show = task_show;
    }


    /**
     * One tenders record with many independent fields. Nothing links an id field to its matching
     * name or title field, so each of those pairs is set separately.
     */
    public static class TendersBean implements Serializable {

        private String tenders_id;
        /**
         * status, status_flag, house_type_id, audit, orderby and is_delete are boxed and may be
         * null. Unboxing an unset one throws NullPointerException.
         */
        private Integer status;
        private Integer status_flag;
        private String user_id;
        private String follow_admin_id;
        private String follow_designer_id;
        private String look_company_id;

        /**
         * This accessor pair sits above the field it uses, which is declared further down with the
         * other fee fields. Java allows that because fields are visible throughout the class body.
         */
        public String getDesign_fee_lower_limit() {
            return design_fee_lower_limit;
        }

        public void setDesign_fee_lower_limit(String design_fee_lower_limit) {
            this.design_fee_lower_limit = design_fee_lower_limit;
        }

        private String customer;


        private String person_id;
        private String province_id;
        private String city_id;
        /**
         * These name fields and the plan case limits are public with no accessors and are read and
         * written directly. Their id counterparts are private behind getters.
         */
        public String city_name;
        public String province_name;
        public String area_name;
        public String house_name;

        /**
         * The lower and upper limits are two independent strings. Nothing checks that the lower
         * one is at most the upper one.
         */
        public String plan_case_low_limit;
        public String plan_case_upper_limit;

        private String area_id;
        private String home_id;
        /**
         * home_name and shop_id are typed as Object, so whatever value is set is kept unconverted.
         * It must be checked before use as text or as a number.
         */
        private Object home_name;
        private Object shop_id;
        private String contact;
        private String mobile;
        private String addr;
        /**
         * Kept as text, so any numeric use requires parsing by the caller.
         */
        private String house_mj;

        /**
         * These ids are strings, so comparisons need equals rather than ==, which only matches the
         * same instance.
         */
        private String type_id;
        private String way_id;
        private String style_id;
        private String case_id;
        private String baojia_id;


        private String zx_time;
        private String comment;
        private String house_id;
        /**
         * An Integer, while the other ids in this class are strings, so it cannot be compared with
         * them directly.
         */
        private Integer house_type_id;
        /**
         * remark and remarks are two distinct fields, and setting one leaves the other untouched.
         */
        private String remark;
        private Integer audit;
        private Integer orderby;
        private Integer is_delete;
        private String clientip;
        private String dateline;
        private String from_uid;
        private String channel;
        private String channel_type;
        /**
         * Like the plan case limits, these limit pairs are unchecked strings.
         * design_fee_lower_limit is the field reached through the accessors declared near the top
         * of the class.
         */
        private String budget_low_limit;
        private String budget_upper_limit;
        private String design_fee;
        private String design_fee_lower_limit;
        private String style;
        private String way_title;
        private String type_title;
        private String contact_info;
        private String court;
        private String against;
        private String lucky;
        private String remarks;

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getLook_company_id() {
            return look_company_id;
        }

        public void setLook_company_id(String look_company_id) {
            this.look_company_id = look_company_id;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        /**
         * Returns the stored Object as is. Callers must cast it, and a cast to String fails with
         * ClassCastException if a non-string was set.
         */
        public Object getHome_name() {
            return home_name;
        }

        public void setHome_name(Object home_name) {
            this.home_name = home_name;
        }

        public Object getShop_id() {
            return shop_id;
        }

        public void setShop_id(Object shop_id) {
            this.shop_id = shop_id;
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

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getWay_id() {
            return way_id;
        }

        public void setWay_id(String way_id) {
            this.way_id = way_id;
        }

        public String getStyle_id() {
            return style_id;
        }

        public void setStyle_id(String style_id) {
            this.style_id = style_id;
        }

        public String getCase_id() {
            return case_id;
        }

        public void setCase_id(String case_id) {
            this.case_id = case_id;
        }

        public String getBaojia_id() {
            return baojia_id;
        }

        public void setBaojia_id(String baojia_id) {
            this.baojia_id = baojia_id;
        }

        public String getZx_time() {
            return zx_time;
        }

        public void setZx_time(String zx_time) {
            this.zx_time = zx_time;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public Integer getHouse_type_id() {
            return house_type_id;
        }

        public void setHouse_type_id(Integer house_type_id) {
            this.house_type_id = house_type_id;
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

        public Integer getOrderby() {
            return orderby;
        }

        public void setOrderby(Integer orderby) {
            this.orderby = orderby;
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

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public void setFrom_uid(String from_uid) {
            this.from_uid = from_uid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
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

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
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

        public String getContact_info() {
            return contact_info;
        }

        public void setContact_info(String contact_info) {
            this.contact_info = contact_info;
        }

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public String getAgainst() {
            return against;
        }

        public void setAgainst(String against) {
            this.against = against;
        }

        public String getLucky() {
            return lucky;
        }

        public void setLucky(String lucky) {
            this.lucky = lucky;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * An option entry. getKuangId and getKuangValue hand back id and title unchanged, so both
     * return null when those fields are unset.
     */
    public static class WayBean implements IPickInfo, Serializable {
        public String id;
        public String title;
        /**
         * Primitive int, so an entry reads 0 when never set. The class itself never reads it.
         */
        public int is_selected;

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
