/*
 * Holds an integer count given at construction; it has no posting helper.
 */
package com.dravetia.kuangyuanapp.event;

public class RefreshCountEvent {

    public int count;

    public RefreshCountEvent(int count) {
        this.count = count;
    }

}
