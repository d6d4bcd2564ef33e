/*
 * Request holding item_id, content, from_comment_id, to_uid and site_id in private string fields,
 * reachable only through getter and setter pairs.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCommentReplayBean extends BaseRequestBean {

    private String item_id;

    private String content;

    private String from_comment_id;

    private String to_uid;

    private String site_id;

    /**
     * Each getter returns its field as it was last set, or null if it was never set; the setters
     * do no checking, so null or empty values pass straight through.
     */
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_comment_id() {
        return from_comment_id;
    }

    public void setFrom_comment_id(String from_comment_id) {
        this.from_comment_id = from_comment_id;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
