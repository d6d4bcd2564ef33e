/*
 * Pairs an image URL with an upload flag that starts false.
 */
package com.dravetia.kuangyuanapp.bean;

public class ImageChange {

    public String url;

    public boolean isUpload = false;

}
