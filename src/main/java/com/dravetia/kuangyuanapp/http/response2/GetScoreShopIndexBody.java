package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreShopIndexBody implements Serializable {
    public List<GetScoreShopIndexBody.AdvsBean> advs;
    public String columns;
    public String jf_choose;

    public List<GetScoreShopIndexBody.AdvsBean> getAdvs() {
        return advs;
    }

    public String getColumns() {
        return columns;
    }

    public String getJf_choose() {
        return jf_choose;
    }

    public static class AdvsBean implements Serializable {
        public String photo;

        public String getPhoto() {
            return photo;
        }
    }

    public static class ColumnsBean implements Serializable {
        public List<GetScoreShopIndexBody.ColumnsBean.ImgsBean> imgs;
        public String title;

        public static class ImgsBean implements Serializable {
            public String id;
            public String img;
        }
    }

    public static class JfChooseBean implements Serializable {
        public String end_val;
        public String goods;
        public String start_val;

        public String getEnd_val() {
            return end_val;
        }

        public String getGoods() {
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
