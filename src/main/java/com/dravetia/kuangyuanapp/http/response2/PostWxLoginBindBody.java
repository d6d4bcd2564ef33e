package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 微信登录和手机绑定
 */

public class PostWxLoginBindBody implements Serializable {

}
