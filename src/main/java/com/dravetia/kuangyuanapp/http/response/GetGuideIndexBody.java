/*
 * Holds a guide index response as plain public fields: an article list typed as
 * GetCommunityHotBody and two category lists. Both category types extend CatsDataBean, whose
 * IPickInfo methods return cat_id as the id and title as the value, so either list can be passed
 * wherever IPickInfo items are taken.
 */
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

    public static class SecondCatsBean extends CatsDataBean {
        /**
         * is_selected is an int flag, not a boolean, and each subclass declares its own copy
         * rather than inheriting one.
         */
        public int is_selected;
    }

    public static class TopCatsBean extends CatsDataBean {
        public int is_selected;
    }
}
