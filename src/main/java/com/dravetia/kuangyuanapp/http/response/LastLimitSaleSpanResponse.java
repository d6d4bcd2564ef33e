/*
 * Pairs two strings with a list of LastLimitSaleResponse.Span and a second list of
 * GetGoodDetailBody.GoodsBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 最近限时秒杀响应
 */
public class LastLimitSaleSpanResponse implements Serializable {

    public String share_title;
    public String top_icon;
    public List<LastLimitSaleResponse.Span> list;
    public List<GetGoodDetailBody.GoodsBean> zhutui_list;

}
