/*
 * Holds content, title, thumb, the ids fid, gid and oid, and several score strings. Setters cover
 * content, the three ids and score, and the other fields are assigned directly.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import java.util.ArrayList;
import java.util.List;

public class PostOrderCommentBean extends BaseRequestBean {
    public String content;
    public String fid;
    public String gid;
    public String kuaidi_score;
    public String oid;
    public String peisongyuan_score;
    /**
     * Starts as an empty list, so photos can be added without a null check.
     */
    public ArrayList<String> photo = new ArrayList<>();
    public String score;
    public String songhuo_score;
    public String thumb;
    public String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
