/*
 * Holds only a public list of GetGoodDetailBody.GoodsBean, which is null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 红包支持商品
 */
public class QuanProductResponse implements Serializable {
    public List<GetGoodDetailBody.GoodsBean> list;
}
