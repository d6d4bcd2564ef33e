/*
 * Event pairing a downloaded shop image file with the store detail body it belongs to; both fields
 * are public and mutable.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;

import java.io.File;

public class ShopImageDownload {
    public ShopImageDownload(File file, GetStoreDetailBody body) {
        this.file = file;
        this.body = body;
    }
    public File file;
    public GetStoreDetailBody body;
}
