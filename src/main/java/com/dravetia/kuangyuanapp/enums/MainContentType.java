/*
 * Holds one constant, TEST, which carries the view resource id R.id.Value and returns it from
 * getValue.
 */
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.R;

import java.io.Serializable;

public enum MainContentType implements Serializable {

    TEST(R.id.Value);
    private int value;
    MainContentType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
