// Stand-in for the GroMore ad SDK (not served by any registry): an ad's dislike dialog.
package com.bytedance.msdk.api.v2;

public interface GMAdDislike {
    void showDislikeDialog();

    void setDislikeCallback(GMDislikeCallback callback);
}
