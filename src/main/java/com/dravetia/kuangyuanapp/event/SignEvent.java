package com.dravetia.kuangyuanapp.event;

/**
 * Asks the main screen to select the bottom tab at index.
 */
public class SignEvent {
    public int index;

    public SignEvent(int index) {
        this.index = index;
    }
}
