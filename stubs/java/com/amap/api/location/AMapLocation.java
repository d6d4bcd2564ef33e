// Stand-in for the AMap location SDK (not served by any registry): a located position. Location
// gives no result here, so the app only ever receives one that a test makes.
package com.amap.api.location;

public class AMapLocation {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
