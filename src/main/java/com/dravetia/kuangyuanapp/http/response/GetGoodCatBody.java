/*
 * Holds a category tree in which each CatsBean has an id, a thumbnail, a title and a sub list of
 * further CatsBean, so the depth comes only from the data. A node without children has a null or
 * empty sub, depending on what was received.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGoodCatBody implements Serializable {
    public List<CatsBean> cats;

    public static class CatsBean implements Serializable {
        public String cat_id;
        public List<CatsBean> sub;
        public String thumb;
        public String title;

        public String getCat_id() {
            return cat_id;
        }

        public List<CatsBean> getSub() {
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
