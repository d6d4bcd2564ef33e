/*
 * Request holder for identity details, name, cert_num and mobile, with the int flag preset to 2 on
 * every new instance.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostFaceAuthBean extends BaseRequestBean {
    /**
     * name : 姓名
     * cert_num : 证件号
     * mobile : 手机号
     */

    public int flag = 2;
    public String name;
    public String cert_num;
    public String mobile;
}
