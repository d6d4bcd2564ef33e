/*
 * Holds a public id string with no constructor, so it starts null until a caller assigns it.
 */
package com.dravetia.kuangyuanapp.event;

public class SelectEvent {

    public String id;
}
