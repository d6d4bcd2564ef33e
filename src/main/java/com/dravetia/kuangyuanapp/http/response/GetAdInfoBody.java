/*
 * Holds banner_data, a list of GetIndexBody.BannerDataBean. The public field and its getter and
 * setter read and write the same list.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetAdInfoBody implements Serializable {

    public List<GetIndexBody.BannerDataBean> banner_data;

    public List<GetIndexBody.BannerDataBean> getBanner_data() {
        return banner_data;
    }

    public void setBanner_data(List<GetIndexBody.BannerDataBean> banner_data) {
        this.banner_data = banner_data;
    }
}
