// Stand-in for the Tencent xiaozhibo live demo module (not served by any registry): the answer of a live-service request.
package com.tencent.qcloud.xiaozhibo.common.net;

import org.json.JSONObject;

public class TCHTTPMgr {
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
