package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {
    public String kuangId;
    public List<CityBean> province_id;
    public String province_name;

    public String getKuangId() {
        return kuangId;
    }

    public List<CityBean> getProvince_id() {
        return province_id;
    }
}
