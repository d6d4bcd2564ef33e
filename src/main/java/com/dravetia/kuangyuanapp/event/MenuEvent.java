/*
 * Carries one MenuEnum value chosen by the sender. It has no posting helper and stores whatever is
 * passed, including null.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.MenuEnum;

public class MenuEvent {

    public MenuEnum menuEnum;

    public MenuEvent(MenuEnum menuEnum) {
        this.menuEnum = menuEnum;
    }
}
