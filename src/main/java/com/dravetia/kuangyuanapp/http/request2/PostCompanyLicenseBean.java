/*
 * Bean carrying name, id_number and id_photo as plain strings, null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCompanyLicenseBean extends BaseRequestBean {
    /**
     * 名称，6-6个字符
     * id_number	身份证，18个子符
     * id_photo	图片凭证
     */
    public String name;
    public String id_number;
    public String id_photo;
}
