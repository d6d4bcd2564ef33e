/*
 * Downloads an image from a URL on a shared thread pool, holds the whole body in memory, and
 * checks its bytes to tell an animated PNG from any other image. A gray placeholder is posted to
 * the view first. An APNG is then wrapped in an APNGDrawable, set on the view and started. Any
 * other image's raw bytes go to the callback to render. Results reach the callback through one
 * main-thread Handler, and cancelAllLoad swaps in a new pool so that running downloads are shut
 * down.
 */
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.io.ByteBufferReader;
import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.loader.Loader;
import com.dravetia.kuangyuanapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载网络图片，自动识别 APNG 与普通图片
 */

public class NativeAPNGLoader {
    private static final String TAG = "NativeAPNGLoader";

    /**
     * Volatile because cancelAllLoad replaces the pool from any thread, and later loads must see
     * the new one. A cached pool adds a thread for each concurrent download.
     */
    private static volatile ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Apart from the argument check, each load ends in one of these methods, posted to the main
     * thread.
     */
    public interface LoadCallback {
        /**
         * 支持APNG格式加载成功时回调
         */
        void onAPNGLoaded(APNGDrawable drawable);

        /**
         * 非APNG格式时回调原始字节流
         * @param bitmap 图片字节流
         */
        void onPNGLoaded(byte[] bitmap);

        /**
         * 加载失败回调
         */
        void onLoadFailed();
    }


    public static void loadAutoDetect(Context context, String input, LoadCallback callback, ImageView imageView) {
        // With no callback the failure can only be logged. Other missing arguments call
        // onLoadFailed at once, on the caller's thread.
        if (context == null || input == null|| imageView == null|| callback == null) {
            Log.e(TAG, "参数不能为空");
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        // Posted rather than called directly, so the view is updated on the main thread even when
        // this method is called from another thread.
        MAIN_HANDLER.post(()->{
            imageView.setImageResource(R.drawable.shadow_bornor_gray_white_left);

        });
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            InputStream is = null;
            try {
                URL url = new URL(input);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Linux; Android 10; SM-G975F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Mobile Safari/537.36");
                // getResponseCode sends the request. Any code other than 200, such as 204 or 206,
                // is treated as a failure.
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP 下载失败，响应码：" + responseCode);
                    MAIN_HANDLER.post(callback::onLoadFailed);
                    return;
                }
                is = connection.getInputStream();
                byte[] allBytes = inputStreamToByteArray(is);
                // Eight bytes is the PNG signature length, the least that isAPNG needs to inspect.
                if (allBytes == null || allBytes.length < 8) {
                    Log.e(TAG, "读取字节流失败或文件无效");
                    MAIN_HANDLER.post(callback::onLoadFailed);
                    return;
                }
                if (isAPNG(allBytes)) {
                    Log.d(TAG, "识别为 APNG 格式，启动动画解码 图片url = "+input);
                    ByteArrayLoader apngLoader = new ByteArrayLoader(allBytes);
                    APNGDrawable apngDrawable = new APNGDrawable(apngLoader);
                    MAIN_HANDLER.post(() -> {
                        imageView.setImageDrawable(apngDrawable);
                        apngDrawable.start();
                        callback.onAPNGLoaded(apngDrawable);
                    });
                } else {
                    // Nothing is decoded here. The caller gets the raw bytes, whether they hold a
                    // JPEG, a static PNG or any other format.
                    MAIN_HANDLER.post(() -> {
                        // 普通图片，把字节流交给回调处理
                        callback.onPNGLoaded(allBytes);
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "图片加载失败", e);
                MAIN_HANDLER.post(callback::onLoadFailed);
            } finally {
                try {
                    if (is != null) is.close();
                    if (connection != null) connection.disconnect();
                } catch (IOException e) {
                    Log.e(TAG, "关闭资源失败", e);
                }
            }
        });

    }

    /**
     * 判断是否为 APNG（检查 acTL chunk）
     */
    private static boolean isAPNG(byte[] data) {
        if (data.length < 8) return false;

        // PNG 头：89 50 4E 47 0D 0A 1A 0A
        byte[] pngHeader = new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', (byte) 0x1A, '\n'};
        for (int i = 0; i < 8; i++) {
            if (data[i] != pngHeader[i]) return false;
        }

        // 遍历 chunk 寻找 acTL
        int offset = 8;
        while (offset + 8 <= data.length) {
            // Each chunk starts with a 4-byte big-endian data length and a 4-byte ASCII type. For
            // example, bytes 00 00 00 0D followed by IHDR give length 13 and type IHDR.
            int length = ((data[offset] & 0xFF) << 24) |
                    ((data[offset + 1] & 0xFF) << 16) |
                    ((data[offset + 2] & 0xFF) << 8) |
                    (data[offset + 3] & 0xFF);
            String chunkType = new String(new byte[]{
                    data[offset + 4], data[offset + 5], data[offset + 6], data[offset + 7]
            });

            if ("acTL".equals(chunkType)) {
                return true;
            }

            // Skips 4 length bytes, 4 type bytes, the data and 4 CRC bytes, so an IHDR of length
            // 13 moves offset from 8 to 33.
            offset += 8 + length + 4; // 跳过 length + type + data + CRC
        }

        // Reached when no acTL chunk was found before too few bytes remained to hold another chunk
        // header.
        return false;
    }

    /**
     * 将 InputStream 转为 byte[]
     */
    private static byte[] inputStreamToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    /**
     * Stops the shared pool for the whole process and interrupts running downloads. A fresh pool
     * replaces it, so later loads still run.
     */
    public static void cancelAllLoad() {
        // The fresh pool is installed before the old one is stopped, so loads that read EXECUTOR
        // after the swap go to the new pool.
        ExecutorService old = EXECUTOR;
        EXECUTOR = Executors.newCachedThreadPool();
        old.shutdownNow();
    }

    // ------------------ ByteArrayLoader ------------------

    private static class ByteArrayLoader implements Loader {
        private final ByteBuffer byteBuffer;

        public ByteArrayLoader(byte[] data) {
            byteBuffer = ByteBuffer.wrap(data);
        }

        @Override
        public Reader obtain() {
            return new ByteBufferReader(byteBuffer);
        }
    }
}
