/*
 * Holds a mobile string and a code string, each set through its own setter and null until then.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLoginByCodeBean extends BaseRequestBean {
    public String code;
    public String mobile;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
