/*
 * Holds a province id and name and exposes them through IPickInfo: getKuangId returns province_id
 * and getKuangValue returns province_name.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class ProvinceBean implements Serializable, IPickInfo {
    public String province_id;
    public String province_name;

    /**
     * Returns the same field that getKuangId returns.
     */
    public String getProvince_id() {
        return province_id;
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
