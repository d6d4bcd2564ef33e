/*
 * Wraps one diary object, DiaryBean, whose fields are plain values with paired getters and setters
 * and no logic. Fields and accessors are mixed out of order, so a field may be declared well below
 * the methods that use it; this does not change behaviour. Ids are Strings, most counters and
 * flags are boxed Integers that stay null when absent, and home_name, audit_reject and start_date
 * are typed Object. The runtime class of those three depends on what the JSON held, so callers
 * must check them before casting.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 编辑 创建
 */
public class GetEditDiaryBody implements Serializable {

    private DiaryBean diary;

    public DiaryBean getDiary() {
        return diary;
    }

    public void setDiary(DiaryBean diary) {
        this.diary = diary;
    }

    /**
     * No field here is a primitive, so an absent key leaves null rather than 0 or false.
     */
    public static class DiaryBean implements Serializable {

        /**
         * diary_id, city_id, type_id and province_id are Strings, so compare them with equals, not
         * ==.
         */
        private String diary_id;
        /**
         * Compare join_type with equals, or unbox it after a null check. == on two Integers
         * compares references once values fall outside the cached range -128 to 127, so 200 == 200
         * can be false.
         */
        private Integer join_type;
        /**
         * Kept as a String, so any numeric use needs parsing and a format check first.
         */
        private String mj;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        /**
         * This city_id is a String, but GetCityBody.HotCityDataBean holds city_id as an Integer,
         * so matching the two needs a conversion.
         */
        private String city_id;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        private String type_id;

        public Integer getJoin_type() {
            return join_type;
        }

        public void setJoin_type(Integer join_type) {
            this.join_type = join_type;
        }

        public String getDiary_id() {
            return diary_id;
        }

        public void setDiary_id(String diary_id) {
            this.diary_id = diary_id;
        }

        /**
         * Returns Object, whatever type the parser built. With Gson, a JSON number lands as a
         * Double, text as a String and an object as a map, so check with instanceof before
         * casting.
         */
        public Object getAudit_reject() {
            return audit_reject;
        }

        public void setAudit_reject(Object audit_reject) {
            this.audit_reject = audit_reject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;
        private String uid;
        private String company_id;
        private String site_id;
        private String home_id;
        /**
         * Typed Object like audit_reject and start_date. A JSON null and a missing key both leave
         * it null.
         */
        private Object home_name;
        private String thumb;
        /**
         * budget and total_price are Strings, so arithmetic needs parsing first. An empty or
         * non-numeric value makes Integer.parseInt or new BigDecimal throw.
         */
        private String budget;
        private Object audit_reject;
        /**
         * start_date is an Object while end_date is a String, so start_date has to be converted
         * before the two can be compared.
         */
        private Object start_date;
        private String end_date;
        /**
         * content_num, views, comments and status are boxed and null when missing. Unboxing a null
         * one, as in views + 1, throws NullPointerException.
         */
        private Integer content_num;
        private Integer views;
        private Integer comments;
        private Integer status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public Object getHome_name() {
            return home_name;
        }

        public void setHome_name(Object home_name) {
            this.home_name = home_name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        /**
         * dateline is a String, whereas createtime below is an Integer. They are separate fields
         * and neither is derived from the other.
         */
        private String dateline;

        public Object getStart_date() {
            return start_date;
        }

        public void setStart_date(Object start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public Integer getContent_num() {
            return content_num;
        }

        public void setContent_num(Integer content_num) {
            this.content_num = content_num;
        }

        public Integer getViews() {
            return views;
        }

        public void setViews(Integer views) {
            this.views = views;
        }

        public Integer getComments() {
            return comments;
        }

        public void setComments(Integer comments) {
            this.comments = comments;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }


        public Integer getAudit() {
            return audit;
        }

        public void setAudit(Integer audit) {
            this.audit = audit;
        }

        public Integer getClosed() {
            return closed;
        }

        public void setClosed(Integer closed) {
            this.closed = closed;
        }

        public String getClientip() {
            return clientip;
        }

        public void setClientip(String clientip) {
            this.clientip = clientip;
        }

        public Integer getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Integer createtime) {
            this.createtime = createtime;
        }

        public Integer getRecommend() {
            return recommend;
        }

        public void setRecommend(Integer recommend) {
            this.recommend = recommend;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getWay_id() {
            return way_id;
        }

        public void setWay_id(String way_id) {
            this.way_id = way_id;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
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

        private Integer audit;
        private Integer closed;
        private String clientip;
        /**
         * An Integer holds at most 2147483647, so a larger number in the response cannot be stored
         * in this field.
         */
        private Integer createtime;
        private Integer recommend;
        private String city_name;
        private String way_id;
        private String total_price;
        /**
         * likes is a String, unlike the Integer views and comments, so counting or sorting by it
         * needs parsing.
         */
        private String likes;
        private String province_id;

        /**
         * Stored beside way_id and type_id. Nothing here keeps a title in step with its id, so
         * setting one leaves the other unchanged.
         */
        private String way_title;
        private String type_title;
    }
}
