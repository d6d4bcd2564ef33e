/*
 * Wraps one AskBean holding a question's category ids, intro text, photo list and title, kept as
 * strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetEditAskBody implements Serializable {
    public AskBean ask;

    public static class AskBean implements Serializable {
        public String cat_id;
        public String intro;
        public List<String> photos;
        public String second_cat;
        public String title;
    }
}
