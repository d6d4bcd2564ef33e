// Placeholder (copy of the first-commit http/request2/UnbindBindKnUserBean) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class UnbindBindKnUserBean extends BaseRequestBean implements Serializable {

    /**
     * type is boxed, so when unset it is null, which is neither 0 nor 2.
     */
    public String company_key;
    public String customer_id;
    public Integer type;//绑定类型： 数字类型 0绑定 2 解绑
    public Integer page;
}
