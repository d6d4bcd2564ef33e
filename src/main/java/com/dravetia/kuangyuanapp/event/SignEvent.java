package com.dravetia.kuangyuanapp.event;

/**
 * Asks MainActivity to switch to the bottom tab at index.
 */
public class SignEvent {

    public int index;

    public SignEvent(int index) {
        this.index = index;
    }
}
