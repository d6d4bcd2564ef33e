/*
 * Request holder built from one topic_id; its only constructor takes that id, so it cannot be
 * built without arguments.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class TopicRequestBean extends BaseRequestBean{

    public String topic_id;

    public TopicRequestBean(String topic_id) {
        this.topic_id = topic_id;
    }
}
