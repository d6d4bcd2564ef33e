/*
 * Flat record of six Strings for one ask; answer_num and views are text, so arithmetic on them
 * needs parsing first.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetAskDean implements Serializable {
    public String answer_num;
    public String ask_id;
    public String cate_title;
    public String dateline;
    public String title;
    public String views;
}
