/*
 * Request holder pairing a mobile number with a code, both plain strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostMobileInfoBean extends BaseRequestBean {

    /**
     * mobile : 手机号
     * code : 验证码
     */

    public String mobile;
    public String code;
}
