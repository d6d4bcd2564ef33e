/*
 * Wraps a single File reference given at construction; it has no posting helper.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.File;

public class HotelImageDownload {
    public File file;

    public HotelImageDownload(File file) {
        this.file = file;
    }
}
