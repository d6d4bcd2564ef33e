/*
 * Pairs one AskBean with its list of AnswerBean entries. Both nested types are Serializable, so
 * the whole body can go through Java serialization when the runtime list implementations are
 * Serializable too.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetAskDetailBody implements Serializable {
    public List<AnswerBean> answers;
    public AskBean ask;

    public static class AnswerBean implements Serializable {
        /**
         * adopt_btn_show and is_adopt are ints, and both read 0 when never assigned.
         */
        public int adopt_btn_show;
        public String answer_id;
        public String ask_id;
        public String contents;
        public String dateline;
        public String face;
        public int is_adopt;
        public String realname;
    }

    public static class AskBean implements Serializable {
        public int concern;
        public String dateline;
        public String face;
        public String intro;
        public List<String> photos;
        public String realname;
        public String title;
        public String uid;
    }
}
