/*
 * Glide request options for avatar images, using the me_head mipmap as both the loading
 * placeholder and the error image.
 */
package com.dravetia.kuangyuanapp.http.glide;

import com.bumptech.glide.request.RequestOptions;
import com.dravetia.kuangyuanapp.R;

// 策略模式
public class HeadImageOptionsStrategy extends RequestOptions {

    public HeadImageOptionsStrategy() {
        // 设置错误图  (错误图与占位图一样就可以啦)
        error(R.mipmap.me_head).placeholder(R.mipmap.me_head);
    }
}
