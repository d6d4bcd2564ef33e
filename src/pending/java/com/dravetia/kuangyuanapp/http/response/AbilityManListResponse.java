// Placeholder (copy of the first-commit http/response/AbilityManListResponse) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 达人接口
 */
public class AbilityManListResponse implements Serializable {

    public List<Detail> daren_list;

    /**
     * Detail is a non-static inner class, so each instance holds a reference to its enclosing
     * response.
     */
    public class Detail implements Serializable {

        public String uid;

        public String face;

        public String realname;

        public String daren_desc;

        public Integer concern;
    }

}
