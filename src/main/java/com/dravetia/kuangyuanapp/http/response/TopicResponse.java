/*
 * Holds a list of Topic, a non-static inner class of six strings that keeps a reference to its
 * enclosing TopicResponse.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 发布新话题参数, 判断该动态已经存在
 */
public class TopicResponse implements Serializable {

    public List<Topic> list;

    public class Topic implements Serializable {
        public String id;
        public String name;
        public String count;
        public String orderby;
        public String is_top;
        public String addtime;
    }
}
