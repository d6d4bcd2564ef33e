/*
 * Holds only a public list of GetGoodDetailBody.GoodsBean, which is null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 最近限时秒杀响应
 */
public class LastLimitSaleGoodsResponse implements Serializable {
    public List<GetGoodDetailBody.GoodsBean> list;
}
