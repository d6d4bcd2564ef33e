/*
 * Holds a phone number string passed to the constructor; it has no other logic.
 */
package com.dravetia.kuangyuanapp.event;

public class PhoneEvent {
    public String mobilePhone;

    public PhoneEvent(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

}
