// Placeholder (copy of the first-commit event/TabHouseStyleEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.HouseStyleEnum;

public class TabHouseStyleEvent {

    public HouseStyleEnum type;
    public String id;

    /**
     * Both values are stored as given; nothing here rejects null type or id.
     */
    public TabHouseStyleEvent(HouseStyleEnum type, String id) {
        this.type = type;
        this.id = id;
    }
}
