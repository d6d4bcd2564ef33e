// Placeholder (copy of the first-commit http/request2/GongqiBean) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GongqiBean extends BaseRequestBean {

    /**
     * Carries only id.
     */
    public String id;

}
