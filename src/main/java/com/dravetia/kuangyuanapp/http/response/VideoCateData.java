/*
 * Wraps the list of video categories held in the cate field.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class VideoCateData implements Serializable{
    /**
     * cat_id : 1
     * title : 新闻
     */

    public List<VideoCate> cate;
}
