/*
 * Models the score shop index: advs with one photo each, titled columns of image entries, and
 * jf_choose groups that pair a goods list with start_val and end_val strings. Each getter hands
 * back the list object itself, so changing a returned list changes this body as well.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreShopIndexBody implements Serializable {
    public List<AdvsBean> advs;
    public List<ColumnsBean> columns;
    public List<JfChooseBean> jf_choose;

    public List<AdvsBean> getAdvs() {
        return advs;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public List<JfChooseBean> getJf_choose() {
        return jf_choose;
    }

    public static class AdvsBean implements Serializable {
        public String photo;

        public String getPhoto() {
            return photo;
        }
    }

    public static class ColumnsBean implements Serializable {
        /**
         * ColumnsBean.ImgsBean and JfChooseBean.GoodsBean are separate types from the other
         * GoodsBean classes in this package, so code that uses them must name the outer class.
         */
        public List<ColumnsBean.ImgsBean> imgs;
        public String title;

        public static class ImgsBean implements Serializable {
            public String id;
            public String img;
        }
    }

    public static class JfChooseBean implements Serializable {
        /**
         * start_val and end_val are strings, so comparing them as numbers needs parsing first: as
         * strings, "100" sorts before "20".
         */
        public String end_val;
        public List<JfChooseBean.GoodsBean> goods;
        public String start_val;

        public String getEnd_val() {
            return end_val;
        }

        public List<JfChooseBean.GoodsBean> getGoods() {
            return goods;
        }

        public String getStart_val() {
            return start_val;
        }

        public static class GoodsBean implements Serializable {
            public String goods_id;
            public String jifen;
            public String thumb;
            public String title;

            public String getGoods_id() {
                return goods_id;
            }

            public String getJifen() {
                return jifen;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
