package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    public List<CountryBean> city_id;
    public String city_name;
    public String kuangId;

    public List<CountryBean> getCity_id() {
        return city_id;
    }

    public String getKuangId() {
        return kuangId;
    }
}
