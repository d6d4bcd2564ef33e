/*
 * Empty class with no members, usable only as a payload-free marker.
 */
package com.dravetia.kuangyuanapp.event;

public class KNFiveBuyEvent {
}
