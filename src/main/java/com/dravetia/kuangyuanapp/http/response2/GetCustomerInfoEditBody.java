/*
 * Holds the data for editing one customer record: one DetailBean with the record's current values,
 * plus lists of option entries for ways, types, channel types, house types, houses, provinces,
 * cities and areas. Five of the six nested classes (WayDataBean, TypeDataBean, ChannelTypeBean,
 * HouseTypesBean and House) implement IPickInfo. Each one reports one field through getKuangId and
 * another through getKuangValue, so any of their lists can be passed to code that accepts
 * IPickInfo. Nothing here validates or links values; DetailBean keeps ids such as way_id as plain
 * strings, and nothing checks them against the lists. Every class implements Serializable, but
 * Java serialization of an instance succeeds only if the List objects it holds at runtime are
 * serializable too.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.CityBean;
import com.dravetia.kuangyuanapp.http.response.CountryBean;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.http.response.ProvinceBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level fields are private with paired getters and setters, except house, which is public, has
 * no accessors and is read or written directly.
 */
public class GetCustomerInfoEditBody implements Serializable {

    /**
     * A single record rather than a list; it stays null until set, and getDetail returns it as is
     * with no default.
     */
    private DetailBean detail;
    /**
     * Each list getter returns the stored reference itself, so a caller that adds or removes items
     * changes this object's list. An unset list reads null, not empty, so callers must null-check
     * before iterating.
     */
    private List<WayDataBean> way_data;
    private List<TypeDataBean> type_data;
    private List<ChannelTypeBean> channel_type;
    private List<HouseTypesBean> house_types;
    private List<ProvinceBean> provinces;
    private List<CityBean> citys;
    /**
     * The field is named areas but holds CountryBean elements, and getAreas and setAreas keep that
     * element type.
     */
    private List<CountryBean> areas;
    /**
     * Elements are House, whose IPickInfo id is house_id and text is title; unlike the other
     * lists, this one has no getter or setter.
     */
    public List<House> house;


    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<WayDataBean> getWay_data() {
        return way_data;
    }

    public void setWay_data(List<WayDataBean> way_data) {
        this.way_data = way_data;
    }

    public List<TypeDataBean> getType_data() {
        return type_data;
    }

    public void setType_data(List<TypeDataBean> type_data) {
        this.type_data = type_data;
    }

    public List<ChannelTypeBean> getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(List<ChannelTypeBean> channel_type) {
        this.channel_type = channel_type;
    }

    public List<HouseTypesBean> getHouse_types() {
        return house_types;
    }

    public void setHouse_types(List<HouseTypesBean> house_types) {
        this.house_types = house_types;
    }

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CityBean> citys) {
        this.citys = citys;
    }

    public List<CountryBean> getAreas() {
        return areas;
    }

    public void setAreas(List<CountryBean> areas) {
        this.areas = areas;
    }


    /**
     * getKuangId returns id and getKuangValue returns title. For example, an entry with id "3" and
     * title "A" reports the pair ("3", "A"); a null title gives null text.
     */
    public static class WayDataBean implements IPickInfo, Serializable {

        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        /**
         * id is the value getKuangId reports, so setting it also changes the entry's IPickInfo id.
         */
        public void setId(String id) {
            this.id = id;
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

    /**
     * Same fields and IPickInfo mapping as WayDataBean, but a distinct type, so a List of one
     * cannot be assigned where a List of the other is expected.
     */
    public static class TypeDataBean implements IPickInfo, Serializable {

        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

    /**
     * The IPickInfo pair is id and title, as in WayDataBean; is_selected is extra state that
     * getKuangId and getKuangValue ignore.
     */
    public static class ChannelTypeBean implements IPickInfo, Serializable {

        private String title;
        private String id;
        /**
         * A primitive int, so an instance whose value was never set reports 0, never null; unlike
         * the Integer fields elsewhere in this file, it cannot tell "unset" apart from 0.
         */
        private int is_selected;

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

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
     * Unlike the other option classes, this one builds its IPickInfo pair from house_id and
     * house_name, not from title. An entry with title "B" but house_name null therefore reports
     * null text.
     */
    public static class HouseTypesBean implements IPickInfo, Serializable {

        private String title;
        private String city_id;
        private String budding_id;
        private String house_num;
        private String home_id;
        private String house_mj;
        private String mj;
        private String photos;
        private String thumb;
        private String house_type;
        private String intro;
        private String dateline;
        /**
         * Boxed Integer, so it reads null when unset; unboxing it into an int without a check
         * throws NullPointerException.
         */
        private Integer closed;
        /**
         * Typed Object, so it can hold any runtime type, and callers must check that type before
         * casting.
         */
        private Object budding_num;
        private String city_name;
        private String home;
        private String house_id;
        private String house_name;

        public String getHouse_id() {
            return house_id;
        }

        /**
         * house_id is what getKuangId reports, so this setter also changes the entry's id as seen
         * through IPickInfo.
         */
        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getBudding_id() {
            return budding_id;
        }

        public void setBudding_id(String budding_id) {
            this.budding_id = budding_id;
        }

        public String getHouse_num() {
            return house_num;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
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

        public Object getBudding_num() {
            return budding_num;
        }

        public void setBudding_num(Object budding_num) {
            this.budding_num = budding_num;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHouse_name() {
            return house_name;
        }

        /**
         * house_name is what getKuangValue reports, so this setter changes the displayed text,
         * while setTitle does not.
         */
        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }

        /**
         * Only house_id forms the id; city_id, budding_id and home_id play no part in it.
         */
        @Override
        public String getKuangId() {
            return house_id;
        }

        @Override
        public String getKuangValue() {
            return house_name;
        }
    }

    /**
     * Current values of the record being edited; it does not implement IPickInfo. Ids such as
     * way_id, type_id, house_id, province_id, city_id and area_id sit beside text fields such as
     * way_title, type_title, house_name, province_name, city_name and area_name. Nothing keeps
     * each pair consistent, so setting one leaves the other unchanged.
     */
    public static class DetailBean implements Serializable {

        private String way_id;
        private String type_id;
        /**
         * status_flag and status are boxed Integers and read null when unset; status_flag_title is
         * a separate string that is not derived from status_flag.
         */
        private Integer status_flag;
        private String status_flag_title;
        private String type_title;
        private String way_title;
        private Integer status;
        /**
         * A single String here, while the outer class's channel_type is a List of ChannelTypeBean;
         * the two fields share a name but are independent.
         */
        private String channel_type;
        private String comment;
        private String house_id;
        private String house_name;
        private String province_id;
        private String city_id;
        private String area_id;
        private String follow_admin_id;
        private String follow_designer_id;
        private String home_id;
        private String dateline;
        private String home_name;
        private String house_type;
        private String mj;
        private String house_num;
        private String city_name;
        /**
         * Typed Object, like HouseTypesBean.budding_num, so any runtime type may appear and must
         * be checked before a cast.
         */
        private Object budding_num;
        private String style;
        /**
         * Budget and fee bounds are kept as strings with no parsing or ordering check. A low limit
         * of "50" and an upper limit of "10" are stored exactly as given.
         */
        private String budget_low_limit;
        private String budget_upper_limit;
        private String design_fee;
        private String province_name;
        private String area_name;
        private String contact;
        /**
         * contact, mobile and addr are plain strings with no format check.
         */
        private String mobile;
        private String addr;
        private String house_mj;
        private String design_fee_lower_limit;
        /**
         * tenders_id has an accessor pair like the other fields; no other field in this class is
         * derived from it.
         */
        private String tenders_id;

        public String getDesign_fee_lower_limit() {
            return design_fee_lower_limit;
        }

        public void setDesign_fee_lower_limit(String design_fee_lower_limit) {
            this.design_fee_lower_limit = design_fee_lower_limit;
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

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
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

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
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

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getHouse_num() {
            return house_num;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public Object getBudding_num() {
            return budding_num;
        }

        public void setBudding_num(Object budding_num) {
            this.budding_num = budding_num;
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

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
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

        public String getStatus_flag_title() {
            return status_flag_title;
        }

        public void setStatus_flag_title(String status_flag_title) {
            this.status_flag_title = status_flag_title;
        }

        public String getHouse_name() {
            return house_name;
        }

        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }
    }
    /**
     * Public fields and no accessors. getKuangId returns house_id and getKuangValue returns title,
     * so house_id "7" with title "B" reports ("7", "B").
     */
    public static class House implements IPickInfo, Serializable {

        public String title;
        public String house_id;

        @Override
        public String getKuangId() {
            return house_id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }
}
