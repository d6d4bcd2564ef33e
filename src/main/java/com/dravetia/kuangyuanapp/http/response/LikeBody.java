package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 商品详情点赞
 */
public class LikeBody implements Serializable {


    /**
     * get_jf : false
     */

    public Boolean get_jf;

}
