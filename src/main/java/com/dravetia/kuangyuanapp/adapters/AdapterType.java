/*
 * Names five adapter kinds as a plain enum with no fields or behavior.
 */
package com.dravetia.kuangyuanapp.adapters;

public enum AdapterType {

    TEST,
    IMAGE,
    CONCERN,
    TOPIC,
    LIKEANDCOLLECTION


}
