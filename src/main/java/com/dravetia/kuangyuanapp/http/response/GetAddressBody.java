/*
 * Holds a list of AddressBean entries. Each entry has ids and names for the province, city and
 * area, plus contact details and an int type. Only some fields have getters; the id fields and
 * phone, among others, are read straight from the public fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetAddressBody implements Serializable {
    public List<AddressBean> address;

    public static class AddressBean implements Serializable {
        public String addr;
        public String addr_id;
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String contact;
        public String mobile;
        public String phone;
        public String province_id;
        public String province_name;
        /**
         * type is a primitive int, so an entry with no value assigned reads as 0.
         */
        public int type;

        public String getAddr() {
            return addr;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public int getType() {
            return type;
        }
    }
}
