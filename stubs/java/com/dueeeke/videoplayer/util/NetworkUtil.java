// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the network type. The callers read 0 and 1 as "not connected" and 4 as a mobile network.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int NO_NETWORK = 0;
    public static final int NETWORK_DISCONNECTED = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_OTHER = 3;
    public static final int NETWORK_MOBILE = 4;

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        if (context == null) return NO_NETWORK;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) return NO_NETWORK;
        if (!info.isConnected()) return NETWORK_DISCONNECTED;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NETWORK_MOBILE;
        return NETWORK_OTHER;
    }
}
