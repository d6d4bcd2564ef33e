/*
 * Hands subscribers a list of chosen worker items; the constructor stores the caller's list
 * reference, not a copy.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response2.GetWorkerChooseBody;

import java.util.List;

public class WorkChooseEvent {

    public List<GetWorkerChooseBody.ItemsBean> list;

    public WorkChooseEvent(List<GetWorkerChooseBody.ItemsBean> list) {
        this.list = list;
    }
}
