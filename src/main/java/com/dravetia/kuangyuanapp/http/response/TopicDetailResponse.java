/*
 * Wraps one Detail, a non-static inner class, so building it needs an enclosing
 * TopicDetailResponse instance.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 话题详情
 */
public class TopicDetailResponse implements Serializable {

    public Detail topic_detail;

    public class Detail implements Serializable {

        public String id;
        public String name;
        public String img;
        public String desc;
        /**
         * Boxed Integer, unlike the string fields, so it can be null, and unboxing it then throws
         * NullPointerException.
         */
        public Integer concern;
        public String count;
        public String orderby;
        public String is_top;
        public String views;
        public String addtime;

    }
}
