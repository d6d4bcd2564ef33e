/*
 * Event whose only content is an untyped map, which stays null until someone assigns it.
 */
package com.dravetia.kuangyuanapp.event;

import java.util.Map;

public class TuyaPublishEvent {
    public Map<String, Object> map;
}
