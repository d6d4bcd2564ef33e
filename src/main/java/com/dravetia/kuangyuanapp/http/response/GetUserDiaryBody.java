/*
 * Holds a user's diary entries, each adding comments, diary_id, a list of photo strings and a
 * title to what it inherits from LikeBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetUserDiaryBody implements Serializable {
    public List<DiaryBean> diary;

    public static class DiaryBean extends LikeBean implements Serializable {
        public String comments;
        public String diary_id;
        public List<String> photos;
        public String title;
    }
}
