package com.dravetia.kuangyuanapp.widget;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * Display texts shared by the lists and details: prices, like and comment counts, rich text
 * bodies.
 */
public class AppTextUtils {
    public static final String Yuan = "￥";

    public static String getYuan(String money) {
        return Yuan + (TextUtils.isEmpty(money) ? "0" : money);
    }

    /**
     * A like count as shown next to the like icon: nothing for none, "1.2万" from ten thousand on.
     */
    public static String getLike(String count) {
        return getCount(count);
    }

    public static String getComment(String count) {
        return getCount(count);
    }

    private static String getCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        try {
            int n = Integer.parseInt(count.trim());
            if (n <= 0) return "";
            if (n >= 10000) return String.format(java.util.Locale.getDefault(), "%.1f万", n / 10000f);
            return String.valueOf(n);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * The non-empty parts joined with " | ", e.g. style, way and area of a diary.
     */
    public static String getStrFlag(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(" | ");
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Shows an HTML body from the server with its pictures scaled to the view's width.
     */
    public static void loadHtmlBody(WebView webView, String body) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
        webView.loadDataWithBaseURL(ConfigUtils.getString("base_url_img"), html, "text/html", "utf-8", null);
    }

    public static void loadHtmlBodyNew(WebView webView, String body) {
        loadHtmlBody(webView, body);
    }
}
