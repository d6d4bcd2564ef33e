// Placeholder (copy of the first-commit event/TabCaseEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.CaseEnum;

public class TabCaseEvent {

    public CaseEnum type;
    public String id;

    /**
     * Both values are stored as given; nothing here rejects null type or id.
     */
    public TabCaseEvent(CaseEnum type, String id) {
        this.type = type;
        this.id = id;
    }
}
