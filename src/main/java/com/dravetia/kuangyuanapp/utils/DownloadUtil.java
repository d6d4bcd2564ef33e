/*
 * Downloads a URL into a named file with OkHttp and reports progress, success or failure. The
 * request runs on OkHttp's own thread, and every listener call is posted through a main-looper
 * Handler, so the listener runs on the main thread. The instance that get returns holds one shared
 * client and handler.
 */
package com.dravetia.kuangyuanapp.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder. The listener is called on the main thread, where its callers
 * show the file (a PDF view) and toasts.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url as saveDir/fileName, reporting the percentage read as it goes.
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the request and the file writing happen in the callbacks below,
        // on a background thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body ends as a failure that carries the status,
                // for example "HTTP 404", and no file is opened.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    main.post(() -> listener.onDownloadFailed(new IOException("HTTP " + response.code())));
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length; in that case no progress is
                // posted, only the final success.
                long total = body.contentLength();
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Progress is the whole percent of bytes read, so 8192 of 20000 gives
                            // 40. One post goes out per read call, so the same value can repeat.
                            int progress = (int) (sum * 100 / total);
                            main.post(() -> listener.onDownloading(progress));
                        }
                    }
                    fos.flush();
                    // Success is posted only after the whole body is written and flushed; the try
                    // block closes both streams.
                    main.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    main.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
