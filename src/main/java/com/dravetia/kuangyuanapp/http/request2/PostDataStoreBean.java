/*
 * Request type that adds no fields; an instance carries only what BaseRequestBean declares.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDataStoreBean extends BaseRequestBean{
}
