/*
 * Bundles a title, a subtitle, a link, an extra string and a file. The constructor takes the file
 * before back, which differs from the field order, so positional arguments must follow the
 * signature.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.File;

public class GlobalImageDownloadEvent {

    public String title;
    public String sutitle;
    public String link;
    public String back;
    public File file;

    public GlobalImageDownloadEvent(String title, String sutitle, String link, File file,String back) {
        this.title = title;
        this.sutitle = sutitle;
        this.link = link;
        this.file = file;
        this.back = back;
    }
}
