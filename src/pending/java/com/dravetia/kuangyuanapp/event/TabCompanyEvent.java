// Placeholder (copy of the first-commit event/TabCompanyEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.CompanyEnum;

public class TabCompanyEvent {

    public CompanyEnum type;
    public String id;

    /**
     * Both values are stored as given; nothing here rejects null type or id.
     */
    public TabCompanyEvent(CompanyEnum type, String id) {
        this.type = type;
        this.id = id;
    }
}
