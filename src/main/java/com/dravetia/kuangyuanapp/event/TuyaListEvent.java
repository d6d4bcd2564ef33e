/*
 * Marker event with no data; subscribers react only to its class.
 */
package com.dravetia.kuangyuanapp.event;

public class TuyaListEvent {
}
