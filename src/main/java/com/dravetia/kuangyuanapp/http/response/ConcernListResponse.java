/*
 * Holds concern_list, a list of non-static Detail entries whose fields, count included, are all
 * Strings, so numeric use needs parsing.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关注
 */
public class ConcernListResponse implements Serializable {

    public List<Detail> concern_list;

    public class Detail implements Serializable {

        public String concern_time;

        public String uname;

        public String uid;

        public String face;

        public String id;

        public String realname;

        public String concern_uid;

        public String count;

    }
}
