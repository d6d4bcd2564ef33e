/*
 * Two public lists, both typed as GetIndexBody.BannerDataBean, each null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class RanqiListResponse implements Serializable {

    public List<GetIndexBody.BannerDataBean> cz_list;
    public List<GetIndexBody.BannerDataBean> top_banner;

}
