/*
 * Holds one diary_id string behind a package-private field and public accessors; it is null until
 * set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 创建工地日记
 */
public class PostCreateDiaryBody implements Serializable {

    String diary_id ;

    public String getDiary_id() {
        return diary_id;
    }

    public void setDiary_id(String diary_id) {
        this.diary_id = diary_id;
    }
}
