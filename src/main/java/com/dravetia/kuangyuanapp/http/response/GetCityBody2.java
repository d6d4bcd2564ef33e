/*
 * Wraps a city_data value that is a flat list of CityBean with no letter grouping; the list stays
 * null when the key is absent.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCityBody2 implements Serializable {

    List<CityBean> city_data;

    public List<CityBean> getCity_data() {
        return city_data;
    }

    public void setCity_data(List<CityBean> city_data) {
        this.city_data = city_data;
    }
}
