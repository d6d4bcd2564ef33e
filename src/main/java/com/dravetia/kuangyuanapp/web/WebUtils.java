package com.dravetia.kuangyuanapp.web;

import android.content.Context;

import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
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

    public static void goToShop() {
        GoUrlManager.getInstance().go("url_shop");
    }
}
