/*
 * Holds one score-goods detail: the goods, its comments and a kefu_url string, all as public
 * serializable fields. The nested GoodsBean carries the text, the photo list and the shop fields,
 * and each getter returns its field as it is, null included.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetScoreGoodDetailBody implements Serializable {
    /**
     * Serializing this object also serializes each comment, so CommentsBean must be serializable
     * whenever the list holds items.
     */
    public ArrayList<GetGoodCommentListBody.CommentsBean> comments;
    public GoodsBean goods;
    public String kefu_url;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean implements Serializable {
        public String content;
        public String count;
        public String goods_id;
        public String jifen;
        public List<String> photo;
        public String shop_id;
        public String shop_name;
        public String shop_thumb;
        public String title;

        public String getContent() {
            return content;
        }

        public String getJifen() {
            return jifen;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }
    }
}
