/*
 * Request holder with tid, type and id strings plus a list of nested photo entries.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

/**
 * 说明:添加编辑平面、立面、效果图、施工图
 */
public class PostDrawPicAddEditBean extends BaseRequestBean {
    public String tid;
    public String type;
    public String id;
    public List<PhotoBean> photos ;

    /**
     * Each entry holds a photo string and a filename and is separate from the same-named classes
     * in other beans.
     */
    public static class PhotoBean{
        public String photo ;
        public String filename;
    }
}
