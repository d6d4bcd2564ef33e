/*
 * Adapts an area to IPickInfo: getKuangId returns area_id, and getKuangValue returns area_name,
 * the same value that getArea_name gives.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class CountryBean implements Serializable, IPickInfo {
    public String area_id;
    public String area_name;

    public String getArea_name() {
        return area_name;
    }

    @Override
    public String getKuangId() {
        return area_id;
    }

    @Override
    public String getKuangValue() {
        return area_name;
    }
}
