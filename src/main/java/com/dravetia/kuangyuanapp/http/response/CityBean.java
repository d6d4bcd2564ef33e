/*
 * Exposes a city as an IPickInfo: getKuangId and getCity_id both return city_id, while
 * getKuangValue returns city_name, so the same id reaches callers through two getters.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class CityBean implements Serializable, IPickInfo {
    public String city_id;
    public String city_name;

    public String getCity_id() {
        return city_id;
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
