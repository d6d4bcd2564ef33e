/*
 * Glide request options that use a single drawable as both placeholder and error image:
 * default_picture_index_15dp by default, or any resource id that is passed in.
 */
package com.dravetia.kuangyuanapp.http.glide;

import com.bumptech.glide.request.RequestOptions;
import com.dravetia.kuangyuanapp.R;

// 策略模式
public class RequestOptionsStrategy15dp extends RequestOptions  {

    public RequestOptionsStrategy15dp() {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(R.drawable.default_picture_index_15dp).placeholder(R.drawable.default_picture_index_15dp);
    }
    public RequestOptionsStrategy15dp(int res) {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(res).placeholder( res);
    }
}
