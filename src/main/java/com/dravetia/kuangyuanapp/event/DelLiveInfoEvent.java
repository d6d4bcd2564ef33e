/*
 * Carries the id of a live entry. The public field, the getter and the setter all read or write
 * the same value.
 */
package com.dravetia.kuangyuanapp.event;

public class DelLiveInfoEvent {
    public String liveId;

    public DelLiveInfoEvent(String id) {
        this.liveId = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
