/*
 * Request bean holding a single id string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAdoptBean extends BaseRequestBean {
    /**
     * {"id":35}
     */

    public String id;
}
