/*
 * Carries either a numeric or a text state. Whichever constructor is used leaves the other field
 * at its default, 0 or null.
 */
package com.dravetia.kuangyuanapp.event;

public class BlueToothEvent {

    public int state;
    public String stateString;

    public BlueToothEvent(int state) {
        this.state = state;
    }

    public BlueToothEvent(String state) {
        this.stateString = state;
    }

}
