/*
 * Pairs a downloaded video image file with its video detail body; isnormal is a boolean flag set
 * by the caller.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody;

import java.io.File;

public class VideoImageDownload {
    public boolean isnormal;
    public VideoImageDownload(boolean isnormal,File file, GetVideoDetailBody body) {
        this.isnormal = isnormal;
        this.file = file;
        this.body = body;
    }

    public File file;
    public GetVideoDetailBody body;
}
