/*
 * Holds follow status values. follow_user, follow_admin_id and company_task_show are private with
 * accessors, while the tripartite_agreement, decorate_service_contract and designer_task_show
 * fields are public, have no accessors and are read directly. Every show flag is a boxed Integer
 * that reads null when unset.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetFollowStatusBody implements Serializable {


    private String follow_user;
    private String  follow_admin_id;
    private Integer company_task_show;
    public Integer tripartite_agreement_show;
    public String tripartite_agreement_url;
    public String tripartite_agreement_text;
    public Integer decorate_service_contract_show;
    public String decorate_service_contract_url;
    public String decorate_service_contract_text;
    public Integer designer_task_show;

    public Integer getCompany_task_show() {
        return company_task_show;
    }

    public void setCompany_task_show(Integer company_task_show) {
        this.company_task_show = company_task_show;
    }

    public String getFollow_user() {
        return follow_user;
    }

    public void setFollow_user(String follow_user) {
        this.follow_user = follow_user;
    }

    public String getFollow_admin_id() {
        return follow_admin_id;
    }

    public void setFollow_admin_id(String follow_admin_id) {
        this.follow_admin_id = follow_admin_id;
    }
}
