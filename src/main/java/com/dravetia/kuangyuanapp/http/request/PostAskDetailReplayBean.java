/*
 * Holds ask_id and content. The two setters store their arguments unchanged, and an unset field
 * stays null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAskDetailReplayBean extends BaseRequestBean {
    public String ask_id;
    public String content;

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
