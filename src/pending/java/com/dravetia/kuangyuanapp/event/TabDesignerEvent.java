// Placeholder (copy of the first-commit event/TabDesignerEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.DesignerEnum;

public class TabDesignerEvent {

    public DesignerEnum type;
    public String id;

    /**
     * Both values are stored as given; nothing here rejects null type or id.
     */
    public TabDesignerEvent(DesignerEnum type, String id) {
        this.type = type;
        this.id = id;
    }
}
