package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

/**
 * One community entry that extends LikeBean. It mixes Strings with two ints, concern and
 * join_type, which read 0 when unassigned, and a diary_photos String list. on_time, ontime and
 * op_time are separate fields, so setting one leaves the others unchanged.
 */
public class GetCommunityHotBody extends LikeBean implements Serializable {
    public String article_id;
    public String comments;
    public int concern;
    public List<String> diary_photos;
    public String face;
    public int join_type;
    public String new_id;
    public String on_time;
    public String ontime;
    public String op_time;
    public String realname;
    public String share_url;
    public String thumb;
    public String title;
    public String topic_id;
    public String topic_name;
    public String uid;
}
