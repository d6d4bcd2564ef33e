/*
 * Tab event whose only data is an integer mode chosen by the poster.
 */
package com.dravetia.kuangyuanapp.event;

public class TabEvent {
    public int mode;

    public TabEvent(int mode){
        this.mode = mode;
    }
}
