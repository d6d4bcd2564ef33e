/*
 * Request bean whose sole constructor stores the given topic_id; the class has no no-argument
 * constructor.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class ConcernTopicBean extends BaseRequestBean {
    public String topic_id;

    public ConcernTopicBean(String topic_id) {
        this.topic_id = topic_id;
    }
}
