/*
 * Tab position event; the Integer argument is unboxed, so passing null throws
 * NullPointerException.
 */
package com.dravetia.kuangyuanapp.event;

public class TabSelectedPosEvent {
    public TabSelectedPosEvent(Integer in) {
        this.position = in;
    }

    public int position;
}
