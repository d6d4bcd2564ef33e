/*
 * Holds one public String, the URL of a recommended activity page.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetRecommendActivityBody implements Serializable {

    /**
     * 推荐活动页面
     */
    public String recommend_activity_url;


}
