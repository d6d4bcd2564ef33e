// Placeholder (copy of the first-commit event/DeviceCityEvent) until data brings it into the build.
package com.dravetia.kuangyuanapp.event;

public class DeviceCityEvent {

    public String city;

    /**
     * city is stored as given, and null or empty is not rejected.
     */
    public DeviceCityEvent(String city) {
        this.city = city;
    }

}
