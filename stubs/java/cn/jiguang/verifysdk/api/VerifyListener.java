// Stand-in for the JVerification SDK (not served by any registry): the result of a token or one-click login request.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
