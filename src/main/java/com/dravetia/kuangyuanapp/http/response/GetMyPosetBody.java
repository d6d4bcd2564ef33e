/*
 * Holds poster image data, share text, a plain poster string list and a list of selectable
 * StringSelect entries.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyPosetBody implements Serializable {

    public String img_url;
    public String max_level_money;
    public String thumb;
    public String full_share_content;
    public List<String> poster_list;
    public List<StringSelect> real_list;

    public static class StringSelect implements Serializable {
        public boolean isSelect = true;
        public String poster;

        /**
         * The no-argument constructor leaves poster null, while the other stores the given string.
         * Both start with isSelect true.
         */
        public StringSelect() {
        }

        public StringSelect(String poster) {
            this.poster = poster;
        }
    }
}
