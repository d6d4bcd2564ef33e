/*
 * Bean pairing tid and id strings, the two keys shown in the sample above.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostBaojiaBean extends BaseRequestBean {

    /**
     * {"tid":35,"id":35}
     */

    public String tid;
    public String id;

}
