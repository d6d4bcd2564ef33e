/*
 * Holds fensi_list, a list of non-static Detail entries with all-String fields. Unlike
 * ConcernListResponse.Detail, each entry also carries a concern value, as a String.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的粉丝
 */
public class FanListResponse implements Serializable {

    public List<Detail> fensi_list;

    public class Detail implements Serializable {

        public String uname;

        public String concern_time;

        public String count;

        public String concern_uid;

        public String realname;

        public String face;

        public String id;

        public String uid;

        public String concern;
    }

}
