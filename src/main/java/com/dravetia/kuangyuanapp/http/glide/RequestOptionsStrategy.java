/*
 * Glide request options that use a single drawable as both placeholder and error image:
 * default_picture_index, or any resource id that is passed in.
 */
package com.dravetia.kuangyuanapp.http.glide;

import com.bumptech.glide.request.RequestOptions;
import com.dravetia.kuangyuanapp.R;

public class RequestOptionsStrategy extends RequestOptions {

    public RequestOptionsStrategy() {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(R.drawable.default_picture_index).placeholder(R.drawable.default_picture_index);
    }

    public RequestOptionsStrategy(int res) {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(res).placeholder( res);
    }
}
