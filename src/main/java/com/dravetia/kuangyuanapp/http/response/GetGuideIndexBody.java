package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGuideIndexBody implements Serializable {
    public List<GetCommunityHotBody> article_data;
    public List<SecondCatsBean> second_cats;
    public List<TopCatsBean> top_cats;

    public static class CatsDataBean implements Serializable, IPickInfo {
        public String cat_id;
        public String title;

        public String getCat_id() {
            return cat_id;
        }

        @Override
        public String getKuangId() {
            return cat_id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SecondCatsBean implements Serializable {
        public String cat_id;
        public int is_selected;
        public String title;
    }

    public static class TopCatsBean implements Serializable {
        public String cat_id;
        public int is_selected;
        public String title;
    }
}
