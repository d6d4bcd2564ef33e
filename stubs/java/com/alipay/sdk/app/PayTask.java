// Stand-in for the Alipay SDK (not served by any registry): payment answers "cancelled"
// (resultStatus 6001). Only a test's own call to answerWith() may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    private static volatile Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer of the following payV2 calls; null restores "cancelled". */
    public static void answerWith(Map<String, String> result) {
        answer = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> set = answer;
        if (set != null) {
            return new HashMap<>(set);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
