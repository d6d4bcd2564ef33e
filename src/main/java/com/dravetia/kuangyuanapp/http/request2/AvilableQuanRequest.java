/*
 * Request bean whose only constructor requires both trolley_id and source, so each is supplied
 * when the bean is created.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class AvilableQuanRequest extends BaseRequestBean {
    public String trolley_id;
    public String source;

    public AvilableQuanRequest(String trolley_id, String source) {
        this.trolley_id = trolley_id;
        this.source = source;
    }
}
