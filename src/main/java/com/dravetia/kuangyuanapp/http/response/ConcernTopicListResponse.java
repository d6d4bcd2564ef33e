/*
 * Holds a list of non-static Detail entries, each tied to an enclosing response object.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 关注话题
 */
public class ConcernTopicListResponse implements Serializable {

    public List<Detail> list;

    public class Detail implements Serializable {

        public String id;

        public String name;

        public String img;

        public String desc;

        public String is_top;

        public String orderby;

        public String addtime;

        /**
         * count, concern and views are nullable Integers while the rest are Strings. Unboxing one
         * that was never set throws NullPointerException.
         */
        public Integer count;

        public Integer concern;

        public Integer views;

        public String daren_desc;
    }
}
