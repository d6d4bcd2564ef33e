/*
 * Request that adds only a mobile_token to what BaseRequestBean supplies.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 服务器请求交互实体
 */
public class PostLogin extends BaseRequestBean {


    public String mobile_token;

}
