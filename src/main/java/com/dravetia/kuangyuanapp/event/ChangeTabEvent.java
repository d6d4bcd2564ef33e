/*
 * Carries an integer tab type chosen by the sender; it has no posting helper of its own.
 */
package com.dravetia.kuangyuanapp.event;

public class ChangeTabEvent {

    public int type;

    public ChangeTabEvent(int type) {
        this.type = type;
    }

}
