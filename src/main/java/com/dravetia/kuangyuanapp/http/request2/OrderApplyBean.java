/*
 * Bean with camelCase field names for project name, project id and an Integer userId.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class OrderApplyBean extends BaseRequestBean {
    public String projectName;
    public String projectId;
    public Integer userId;
}
