/*
 * Tab event that names a work site category from WorkSiteEnum together with a string id.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.WorkSiteEnum;

public class TabWorkSiteEvent {

    public WorkSiteEnum type;
    public String id;

    public TabWorkSiteEvent(WorkSiteEnum type, String id) {
        this.type = type;
        this.id = id;
    }
}
