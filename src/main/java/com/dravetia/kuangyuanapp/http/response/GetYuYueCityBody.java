/*
 * Holds one list of city entries whose element type is borrowed from
 * GetDesignerYuYueBody.CityDataBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取预约红包城市
 */
public class GetYuYueCityBody implements Serializable {
    /**
     * Null until set; the getter hands back the stored list reference itself.
     */
    private List<GetDesignerYuYueBody.CityDataBean> city_data ;

    public List<GetDesignerYuYueBody.CityDataBean> getCity_data() {
        return city_data;
    }

    public void setCity_data(List<GetDesignerYuYueBody.CityDataBean> city_data) {
        this.city_data = city_data;
    }
}
