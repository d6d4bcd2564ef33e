package com.dueeeke.videoplayer.util;

// Placeholder (signatures only) until the stand-in of the dueeeke video player lands in stubs/.
public class NetworkUtil {
    public static int getNetworkType(android.content.Context context) {
        return 0;
    }
}
