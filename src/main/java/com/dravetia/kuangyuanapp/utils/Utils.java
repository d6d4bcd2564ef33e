package com.dravetia.kuangyuanapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: units, versions, url parameters, click guards, dates and the usage log.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final Map<String, Long> logStarts = new HashMap<>();
    private static long lastClickTime;

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Compares dotted versions part by part as numbers ("3.1.2" vs "3.1.10"): negative when
     * version1 is older, 0 when equal, positive when newer. A part that is not a number counts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.split("\\.");
        int n = Math.max(v1.length, v2.length);
        for (int i = 0; i < n; i++) {
            int a = i < v1.length ? toInt(v1[i]) : 0;
            int b = i < v2.length ? toInt(v2[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The query parameters of url by name; empty when it has none or cannot be parsed.
     */
    public static Map<String, String> getUrlParam(String url) {
        Map<String, String> map = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * A number as plain text (no exponent), without trailing zeros.
     */
    public static String dealENubmer(java.math.BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }

    public static String dealENubmer(String number) {
        return dealENubmer(new java.math.BigDecimal(number));
    }

    /**
     * A number as plain text (no exponent), keeping its scale.
     */
    public static String dealENubmerSaveZero(String number) {
        return new java.math.BigDecimal(number).toPlainString();
    }

    /**
     * value scaled linearly from [inMin, inMax] to [outMin, outMax], clamped to that range.
     */
    public static int mapValue(int value, int inMin, int inMax, int outMin, int outMax) {
        if (inMax == inMin) return outMin;
        int v = Math.max(inMin, Math.min(inMax, value));
        return outMin + (v - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /**
     * Opens what a banner links to.
     */
    public static void go(com.dravetia.kuangyuanapp.http.response.GetIndexBody.BannerDataBean banner) {
        GoUrlManager.getInstance().go(banner.link);
    }

    /**
     * Seconds since the epoch of a "yyyy-MM-dd" date (the pickers' form); 0 when it cannot be read.
     */
    public static Long date2Long(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime() / 1000;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The default end of a period that starts at date: one day later.
     */
    public static Date add(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * url with the value of the query parameter name emptied (a shared link carries no token).
     */
    public static String hideGetParameterValue(String url, String name) {
        if (url == null) return null;
        return url.replaceAll("([?&]" + java.util.regex.Pattern.quote(name) + "=)[^&#]*", "$1");
    }

    /**
     * Date of a timestamp, as "yyyy-MM-dd HH:mm". Values below 10^11 are taken as seconds, larger
     * ones as milliseconds. null gives "".
     */
    public static String Long2Date(Long time) {
        if (time == null) {
            return "";
        }
        long ms = time < 100000000000L ? time * 1000 : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    public static String Long2Date(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        long ms = time < 100000000000L ? time * 1000 : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * True when called again within 500 ms of the last call, i.e. a repeated tap to ignore.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hideInputKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Usage log (page name and what was opened). Statistics are not sent anywhere; the entry goes
     * to the device log.
     */
    public static void logInfoAll(String name, Object data) {
        Log.d(TAG, "log " + name + " " + data);
    }

    public static void logInfoAll(String name) {
        logInfoAll(name, null);
    }

    public static void logInfoStart(String name) {
        logStarts.put(name, System.currentTimeMillis());
    }

    /**
     * Logs how long the page opened with logInfoStart(name) was shown.
     */
    public static void logInfoEnd(String name) {
        Long start = logStarts.remove(name);
        if (start != null) {
            logInfoAll(name, (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * A score or amount text as a float; empty or unreadable text gives 0.
     */
    public static float getFloat(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * An amount as a price text: "￥" and the amount with two decimals ("12.5" gives "￥12.50");
     * an amount that is not a number is shown as it is after "￥".
     */
    public static String setBalance(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return "￥0.00";
        }
        try {
            return "￥" + String.format(Locale.CHINA, "%.2f", Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return "￥" + amount;
        }
    }

    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * The English short name of a month given by its number ("5", "05" or "5月" give "MAY"); ""
     * when there is no month number 1 to 12.
     */
    public static String getEnglishMonth(String month) {
        String digits = month == null ? "" : month.replaceAll("\\D", "");
        if (digits.isEmpty() || digits.length() > 2) {
            return "";
        }
        int m = Integer.parseInt(digits);
        return m >= 1 && m <= 12 ? MONTHS[m - 1] : "";
    }

    /**
     * Puts the drawable above the text, padding px between them.
     */
    public static void setTextDrawableTop(TextView textView, int drawableId, int padding) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * Puts the drawable right of the text, padding px between them; drawableId 0 takes it away.
     */
    public static void setTextDrawableRight(TextView textView, int drawableId, int padding) {
        Drawable drawable = drawableId == 0 ? null : ContextCompat.getDrawable(textView.getContext(), drawableId);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * Opens the route to (lat, lng, name) in a map app: type 1 Amap, 2 Baidu, 3 Tencent. mode 1 is
     * driving, otherwise walking; from names the caller to the map app. Throws
     * ActivityNotFoundException when that app is not installed.
     */
    public static void makeUpMap(String lat, String lng, String name, int type, int mode, String from) {
        String dname = Uri.encode(name == null ? "" : name);
        String uri;
        String pkg;
        if (type == 1) {
            pkg = "com.autonavi.minimap";
            uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(from) + "&dlat=" + lat + "&dlon=" + lng
                    + "&dname=" + dname + "&dev=0&t=" + (mode == 1 ? 0 : 2);
        } else if (type == 2) {
            pkg = "com.baidu.BaiduMap";
            uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + dname
                    + "&coord_type=gcj02&mode=" + (mode == 1 ? "driving" : "walking") + "&src=" + Uri.encode(from);
        } else {
            pkg = "com.tencent.map";
            uri = "qqmap://map/routeplan?type=" + (mode == 1 ? "drive" : "walk") + "&tocoord=" + lat + "," + lng
                    + "&to=" + dname + "&referer=" + Uri.encode(from);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        Activity activity = com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager.getActivityManager().currentActivity();
        activity.startActivity(intent);
    }

    /**
     * A community item as an entry of the recommendation feed: the fields both have, with its
     * like and favourite state.
     */
    public static com.dravetia.kuangyuanapp.http.response.GetIndexBody.RecommendDataBean c2R(com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody body) {
        com.dravetia.kuangyuanapp.http.response.GetIndexBody.RecommendDataBean bean = new com.dravetia.kuangyuanapp.http.response.GetIndexBody.RecommendDataBean();
        bean.face = body.face;
        bean.join_type = body.join_type;
        bean.new_id = body.new_id;
        bean.thumb = body.thumb;
        bean.title = body.title;
        bean.topic_id = body.topic_id;
        bean.topic_name = body.topic_name;
        bean.is_like = body.is_like;
        bean.likes = body.likes;
        bean.is_favorites = body.is_favorites;
        bean.favorite_count = body.favorite_count;
        bean.operater = body.realname;
        return bean;
    }

    /**
     * A money amount as the refund forms accept it: digits with at most two decimals.
     */
    public static boolean checkIsBalanceValid(String amount) {
        return amount != null && amount.matches("\\d+(\\.\\d{0,2})?");
    }

    /**
     * isFastDoubleClick under the name the order detail calls it by.
     */
    public static boolean isRealFastDoubleClick() {
        return isFastDoubleClick();
    }

    /**
     * A mobile number with its middle four digits hidden: 13800001111 shows as 138****1111.
     */
    public static String dealPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * An ID card number with all but its first and last four characters hidden.
     */
    public static String deaLIdCard(String idCard) {
        if (idCard == null || idCard.length() <= 8) return idCard;
        StringBuilder stars = new StringBuilder();
        for (int i = 4; i < idCard.length() - 4; i++) stars.append('*');
        return idCard.substring(0, 4) + stars + idCard.substring(idCard.length() - 4);
    }

    /**
     * A time as the lists show it: a timestamp (all digits) becomes "yyyy-MM-dd HH:mm", a text the
     * server already formatted is kept.
     */
    public static String dealDate(String date) {
        if (date != null && date.matches("\\d+")) {
            return Long2Date(Long.parseLong(date));
        }
        return date;
    }
}
