/*
 * Carries ask_id and id as public fields that are assigned directly and stay null until set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAskAdoptBean extends BaseRequestBean {
    public String ask_id;
    public String id;
}
