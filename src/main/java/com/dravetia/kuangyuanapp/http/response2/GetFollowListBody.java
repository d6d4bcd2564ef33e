/*
 * Wraps a follows list whose element type is GetCustomerDetailBody.FollowsBean, so any change to
 * that class changes what this list holds.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetFollowListBody implements Serializable {

    List<GetCustomerDetailBody.FollowsBean> follows;

    public List<GetCustomerDetailBody.FollowsBean> getFollows() {
        return follows;
    }

    public void setFollows(List<GetCustomerDetailBody.FollowsBean> follows) {
        this.follows = follows;
    }
}
