/*
 * Carries a string id supplied by the sender; it defines no post helper.
 */
package com.dravetia.kuangyuanapp.event;

public class LiveShowEvent {

    public String id;

    public LiveShowEvent(String id) {
        this.id = id;
    }


}
