/*
 * Holder with a single mobile field that, unlike most beans here, extends no base class.
 */
package com.dravetia.kuangyuanapp.http.request2;

public class PostMsgBean {

    /**
     * mobile : 手机号
     */

    public String mobile;
}
