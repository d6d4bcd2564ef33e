package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * One province of the address pickers: its id and name, which the wheels show.
 */
public class ProvinceBean implements Serializable, IPickInfo {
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
