/*
 * Declares no fields of its own. The nested DiaryBean holds mj, thumb, title, type_title and
 * way_title strings behind getters that return the fields unchanged.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostCheckDiaryBody implements Serializable {

    public static class DiaryBean implements Serializable {
        public String mj;
        public String thumb;
        public String title;
        public String type_title;
        public String way_title;

        public String getMj() {
            return mj;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getType_title() {
            return type_title;
        }

        public String getWay_title() {
            return way_title;
        }
    }
}
