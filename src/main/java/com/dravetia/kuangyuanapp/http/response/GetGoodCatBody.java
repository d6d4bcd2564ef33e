package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGoodCatBody implements Serializable {
    public List<GetGoodCatBody.CatsBean> cats;

    public static class CatsBean implements Serializable {
        public String cat_id;
        public List<GetGoodCatBody.CatsBean> sub;
        public String thumb;
        public String title;

        public String getCat_id() {
            return cat_id;
        }

        public List<GetGoodCatBody.CatsBean> getSub() {
            return sub;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
