/*
 * Holds province and city lists plus the current province and city names as Strings.
 * ProvinceDataBean and CityDataBean both implement IPickInfo. Each returns its id from getKuangId
 * and its name from getKuangValue, so both lists can feed the same IPickInfo-based code.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDesignerYuYueBody implements Serializable {
    public List<CityDataBean> city_data;
    /**
     * curr_city_name and curr_province_name are names, not ids, so matching one to an entry of
     * city_data or province_data means comparing it against city_name or province_name.
     */
    public String curr_city_name;
    public String curr_province_name;
    public List<ProvinceDataBean> province_data;

    public List<CityDataBean> getCity_data() {
        return city_data;
    }

    public String getCurr_city_name() {
        return curr_city_name;
    }

    public String getCurr_province_name() {
        return curr_province_name;
    }

    public List<ProvinceDataBean> getProvince_data() {
        return province_data;
    }

    /**
     * CityDataBean mirrors CityBean field for field but is a separate class, so neither can stand
     * in for the other.
     */
    public static class CityDataBean implements Serializable, IPickInfo {
        public String city_id;
        public String city_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        @Override
        public String getKuangId() {
            return city_id;
        }

        @Override
        public String getKuangValue() {
            return city_name;
        }
    }

    public static class ProvinceDataBean implements Serializable, IPickInfo {
        public String province_id;
        public String province_name;

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        @Override
        public String getKuangId() {
            return province_id;
        }

        @Override
        public String getKuangValue() {
            return province_name;
        }
    }
}
