/*
 * Declares no fields of its own. Its nested VideoDataBean holds one video's designer, face, thumb,
 * title and views as strings behind getters that return the fields unchanged.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetVideoBody implements Serializable {

    public static class VideoDataBean implements Serializable {
        public String designer;
        public String face;
        public String thumb;
        public String title;
        public String views;

        public String getDesigner() {
            return designer;
        }

        public String getFace() {
            return face;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }
    }
}
