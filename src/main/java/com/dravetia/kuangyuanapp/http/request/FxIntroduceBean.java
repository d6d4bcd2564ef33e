/*
 * Request whose referrer_uid is filled from UserManger's current uid at the moment the object is
 * built.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class FxIntroduceBean extends BaseRequestBean {

    /**
     * Read once, at construction; a later change of user does not update an instance that already
     * exists.
     */
    public String referrer_uid = UserManger.getInstance().getUid();
}
