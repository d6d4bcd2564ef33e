/*
 * Request carrying an id together with an access_token and openid pair, all plain strings set by
 * the caller.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class BindWechatBean extends BaseRequestBean {
    public String id;
    public String access_token;
    public String openid;

}
