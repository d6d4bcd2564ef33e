package com.dravetia.kuangyuanapp.web;

import android.content.Context;
import android.net.Uri;

import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;
import com.dravetia.kuangyuanapp.wxapi.PayUtils;

/**
 * Opening pages: a case's detail, an outside address in the web screen, a WeChat mini program
 * page, the shop.
 */
public class WebUtils {

    public static void goToCaseDetail(String caseId) {
        CaseDetailActivity.Companion.start(caseId);
    }

    public static void goToOutSideCaseDetail(String url) {
        WebActivity.load(url);
    }

    /**
     * Opens path in the app's WeChat mini program.
     */
    public static void goToWeiXinSoft(Context context, String path) {
        PayUtils.INSTANCE.goPage(path);
    }

    /**
     * Whether url is on the app's own server (the host of base_url): only such a page is given the
     * user's token.
     */
    public static boolean isOwnUrl(String url) {
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(ConfigUtils.getString("base_url")).getHost());
    }

    public static void goToShop() {
        GoUrlManager.getInstance().go("url_shop");
    }
}
