// Stand-in for the GroMore ad SDK (not served by any registry): what the user picks in an ad's dislike dialog.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
