/*
 * Tab selection event whose target is a single GotoUrlEnum value.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;

public class TabSelectedEvent {

    public GotoUrlEnum target;

    public TabSelectedEvent(GotoUrlEnum target) {
        this.target = target;
    }
}
