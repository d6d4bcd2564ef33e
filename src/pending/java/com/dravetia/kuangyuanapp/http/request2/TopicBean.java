package com.dravetia.kuangyuanapp.http.request2;

// Placeholder (signatures only) until the data part brings TopicBean.
public class TopicBean {
}
