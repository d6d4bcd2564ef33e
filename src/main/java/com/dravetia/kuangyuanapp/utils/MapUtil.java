package com.dravetia.kuangyuanapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dravetia.kuangyuanapp.App;

/**
 * Navigation in the Baidu and AMap (Gaode) apps: whether each is installed, and opening its route
 * planner from a start point (none: 0, 0 and no name means "my location") to a destination.
 */
public class MapUtil {
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            App.app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        if (slat != 0 || slon != 0) {
            uri.append("&origin=latlng:").append(slat).append(',').append(slon).append("|name:").append(encodeName(sname));
        }
        uri.append("&destination=latlng:").append(dlat).append(',').append(dlon).append("|name:").append(encodeName(dname));
        open(context, PN_BAIDU_MAP, uri.toString());
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=kuangyuan&dev=0&t=0");
        if (slat != 0 || slon != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(encodeName(sname));
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(encodeName(dname));
        open(context, PN_GAODE_MAP, uri.toString());
    }

    // Only the characters that would end the name inside the link are escaped; other text,
    // Chinese included, stays as it is.
    private static String encodeName(String name) {
        return name == null ? "" : name.replace("%", "%25").replace("&", "%26").replace("#", "%23");
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
