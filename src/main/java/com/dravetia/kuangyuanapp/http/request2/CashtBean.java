/*
 * Request bean holding one id string that selects the jump target.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class CashtBean extends BaseRequestBean {
    public String id;//跳转到id  0表示从支持商户那跳转过来  有值id跳转到该商户
}
