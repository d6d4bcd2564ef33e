/*
 * Empty marker class with no members or helpers.
 */
package com.dravetia.kuangyuanapp.event;

public class RefreashLocationEvent {
}
