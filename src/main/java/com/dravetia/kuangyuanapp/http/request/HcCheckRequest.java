/*
 * Request carrying a code, an int type that is 0 unless set, a money string and a remark.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class HcCheckRequest extends BaseRequestBean {

    public String code;

    public int type;

    public String money;

    public String remark;

}
