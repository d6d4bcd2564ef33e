/*
 * Comment bean with id, case_id and content plus an overall score and three sub-scores, all held
 * as strings that mirror the sample JSON.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCommentDesignerBean extends BaseRequestBean {
    /**
     * {"id":35,"case_id":35,"content":"端午节安康","score":5,"score1":1,"score2":2,"score3":3}
     */

    public String id;
    public String case_id;
    public String content;
    public String score;
    public String score1;
    public String score2;
    public String score3;
}
