package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.enums.MenuEnum;

// Placeholder (signatures only) until event/MenuEvent.java is brought into the build.
public class MenuEvent {
    public MenuEvent(MenuEnum menuEnum) {
    }
}
