/*
 * Holds a list of popup entries and a top-level popup_ids string, and each entry also carries its
 * own popup_ids.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPopBody implements Serializable {

    public class StartPage implements Serializable{
        public String id;
        public String img;
        public String title;
        public int popup_type; //弹窗类型

        public String jump_type;//跳转类型
        public String link;
        public String relation_id;
        public String photo;
        public String popup_link;//弹窗地址

        /**
         * trigger and stay are ints, so they read 0 when unset.
         */
        public int trigger;//触发方式
        public int stay;

        //视频相关
        public String video_url ="";
        /**
         * These String fields start as empty strings, so they are never null unless set to null
         * explicitly.
         */
        public String video_poster = "";
        public String default_video_poster = "";

        public String popup_ids = "";//弹窗ID
    }
    public String popup_ids; //重复弹窗id
    public List<StartPage> popup_list;


}
