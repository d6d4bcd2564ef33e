/*
 * Honor bean holding an id and a list of PhotoBean entries, nested in the same way as the sample
 * JSON.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class PostCompanyHonorBean extends BaseRequestBean {

    /**
     * {"id":35,"photos":[{"id":11,"title":"sfsafsa","photo":"s"}]}
     */


    /**
     * 0为添加
     */
    public String id;


    public List<PhotoBean> photos;


    /**
     * A static nested class, so entries can be built without an outer instance; each entry holds
     * id, title and photo strings.
     */
    public static class PhotoBean {
        /**
         * id : 11
         * title : sfsafsa
         * photo : s
         */

        public String id;
        public String title;
        public String photo;
    }
}
