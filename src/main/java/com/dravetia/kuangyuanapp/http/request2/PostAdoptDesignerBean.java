/*
 * Bean whose three string fields, tid, designer_id and supervisor_id, mirror the keys of the
 * sample JSON above.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAdoptDesignerBean extends BaseRequestBean {
    /**
     * {"tid":35,"designer_id":1,"supervisor_id":2}
     */

    public String tid;
    public String designer_id;
    public String supervisor_id;
}
