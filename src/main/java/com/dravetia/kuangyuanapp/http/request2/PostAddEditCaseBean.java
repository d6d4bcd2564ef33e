/*
 * Case bean with an id plus tid, title, thumb, type, style and intro, all strings that stay null
 * until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAddEditCaseBean extends BaseRequestBean {
    /**
     * 案例编辑：编辑时传改案例id
     */
    public String id;
    public String tid;
    public String title;
    public String thumb;
    public String type;
    public String style;
    public String intro;
}
