/*
 * Describes one entry of a score-goods list: goods_id, thumb, title and the jifen, jifen_show and
 * jifen_price_show strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * The outer class has no fields; only the nested GoodsBean carries data, so callers use GoodsBean
 * directly.
 */
public class GetScoreGoodListBody implements Serializable {

    public static class GoodsBean implements Serializable {
        public String goods_id;
        public String jifen;
        public String jifen_price_show;
        public String jifen_show;
        public String thumb;
        public String title;

        public String getGoods_id() {
            return goods_id;
        }

        public String getJifen() {
            return jifen;
        }

        public String getJifen_price_show() {
            return jifen_price_show;
        }

        public String getJifen_show() {
            return jifen_show;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
