/*
 * Glide request options that use a single drawable as both placeholder and error image:
 * default_picture_index_roud by default, or any resource id that is passed in.
 */
package com.dravetia.kuangyuanapp.http.glide;

import com.bumptech.glide.request.RequestOptions;
import com.dravetia.kuangyuanapp.R;

// 策略模式
public class RequestOptionsStrategyRoud extends RequestOptions {

    public RequestOptionsStrategyRoud() {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(R.drawable.default_picture_index_roud).placeholder(R.drawable.default_picture_index_roud);
    }
    public RequestOptionsStrategyRoud(int res) {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(res).placeholder( res);
    }
}
