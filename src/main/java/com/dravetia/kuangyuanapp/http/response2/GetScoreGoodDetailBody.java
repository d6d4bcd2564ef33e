package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreGoodDetailBody implements Serializable {
    public List<GetScoreGoodDetailBody.CommentsBean> comments;
    public GetScoreGoodDetailBody.GoodsBean goods;
    public String kefu_url;

    public GetScoreGoodDetailBody.GoodsBean getGoods() {
        return goods;
    }

    public static class CommentsBean implements Serializable {
    }

    public static class GoodsBean implements Serializable {
    }
}
