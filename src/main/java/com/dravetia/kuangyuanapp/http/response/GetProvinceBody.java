package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetProvinceBody implements Serializable {
    public String areas;
    public String citys;
    public CityBean curr_city;
    public ProvinceBean curr_province;
    public String provinces;

    public String getAreas() {
        return areas;
    }

    public String getCitys() {
        return citys;
    }

    public CityBean getCurr_city() {
        return curr_city;
    }

    public ProvinceBean getCurr_province() {
        return curr_province;
    }

    public String getProvinces() {
        return provinces;
    }
}
