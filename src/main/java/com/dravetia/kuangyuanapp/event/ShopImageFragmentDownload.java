/*
 * Has the same shape as ShopImageDownload, a file plus its store detail body, but is a separate
 * class, so EventBus delivers it only to its own subscribers.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;

import java.io.File;

public class ShopImageFragmentDownload {
    public ShopImageFragmentDownload(File file, GetStoreDetailBody body) {
        this.file = file;
        this.body = body;
    }
    public File file;
    public GetStoreDetailBody body;
}
