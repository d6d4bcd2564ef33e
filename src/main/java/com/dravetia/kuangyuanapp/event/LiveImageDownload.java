/*
 * Holds a File and an isnormal flag, both given at construction. The class has no other logic.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.File;

public class LiveImageDownload {
    public boolean isnormal;

    public File file;

    public LiveImageDownload(boolean isnormal, File file) {
        this.isnormal = isnormal;
        this.file = file;
    }
}
