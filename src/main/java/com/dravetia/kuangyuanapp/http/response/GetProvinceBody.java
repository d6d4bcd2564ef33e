/*
 * Holds lists of areas, cities and provinces, plus the current city and current province as single
 * entries, all reached through plain getters.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetProvinceBody implements Serializable {
    /**
     * areas is typed as a list of CountryBean even though the field is named areas.
     */
    public List<CountryBean> areas;
    public List<CityBean> citys;
    public CityBean curr_city;
    public ProvinceBean curr_province;
    public List<ProvinceBean> provinces;

    public List<CountryBean> getAreas() {
        return areas;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public CityBean getCurr_city() {
        return curr_city;
    }

    public ProvinceBean getCurr_province() {
        return curr_province;
    }

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }
}
