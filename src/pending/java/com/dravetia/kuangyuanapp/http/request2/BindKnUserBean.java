// Placeholder (copy of the first-commit http/request2/BindKnUserBean) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class BindKnUserBean extends BaseRequestBean implements Serializable {


    public String customer_id;

    public String company_key;

    /**
     * Defaults to "0", so the field has a value even when the caller never sets it.
     */
    public String shop_id="0";

    /**
     * 0绑定未绑定
     * 1成功
     * 2取消
     */
    public Integer type;
    /**
     * Boxed, so page and type are null unless set.
     */
    public Integer page;

}
