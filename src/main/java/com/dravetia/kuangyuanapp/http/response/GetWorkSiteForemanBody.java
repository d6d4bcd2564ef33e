/*
 * Holds only a list of sites, reusing GetCompanyDetailWorkBody.SitesBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteForemanBody implements Serializable {
    public List<GetCompanyDetailWorkBody.SitesBean> site_data;
}
