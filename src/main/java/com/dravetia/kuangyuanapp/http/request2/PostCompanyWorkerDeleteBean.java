/*
 * Request holder naming a person to delete through two strings, person_uid and person.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:删除工长
 */
public class PostCompanyWorkerDeleteBean extends BaseRequestBean {
    public String person_uid;
    public String person;
}
