/*
 * One live show entry with id, notice, title, sub_title and thumb, and with plan_time kept
 * alongside a separate plan_time_text string.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class LiveShowListItem implements Serializable {
    public String id;
    public String notice;
    public String plan_time;
    public String plan_time_text;
    public String sub_title;
    public String thumb;
    public String title;
}
