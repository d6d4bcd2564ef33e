/*
 * One diary list entry that extends LikeBean and has twelve String fields; comments and mj are
 * text, so arithmetic on them needs parsing first.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;

public class GetDiaryListBody extends LikeBean implements Serializable {
    public String city_name;
    public String comments;
    public String face;
    public String join_type;
    public String mj;
    public String new_id;
    public String realname;
    public String status_title;
    public String thumb;
    public String title;
    public String type_title;
    public String way_title;
}
