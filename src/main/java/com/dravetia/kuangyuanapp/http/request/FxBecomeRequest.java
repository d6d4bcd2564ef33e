/*
 * Request carrying a single share_uid string, null until the caller sets it.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxBecomeRequest extends BaseRequestBean {

    public String share_uid;
}
