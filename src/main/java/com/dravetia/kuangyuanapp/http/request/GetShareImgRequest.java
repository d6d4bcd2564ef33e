/*
 * Request carrying one goods_id, which is supplied through the only constructor.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetShareImgRequest extends BaseRequestBean {

    public String goods_id;

    public GetShareImgRequest(String goods_id) {
        this.goods_id = goods_id;
    }
}
