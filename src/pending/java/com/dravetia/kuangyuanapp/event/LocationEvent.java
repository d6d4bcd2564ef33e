// Placeholder (copy of the first-commit event/LocationEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

/**
 * Same shape as DeviceCityEvent, but a separate class, so their subscribers never overlap.
 */
public class LocationEvent {

    public String city;

    public LocationEvent(String city) {
        this.city = city;
    }


}
