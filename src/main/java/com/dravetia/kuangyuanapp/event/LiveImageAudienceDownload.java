/*
 * Pairs a File with an isnormal flag. Both values are set only through the constructor or by
 * direct field writes.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.File;

public class LiveImageAudienceDownload {
    public boolean isnormal;

    public File file;

    public LiveImageAudienceDownload(boolean isnormal, File file) {
        this.isnormal = isnormal;
        this.file = file;
    }
}
