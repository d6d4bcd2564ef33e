// Stand-in for the Tencent MLVB live room demo module (not served by any registry): it plays and
// pushes nothing, and only keeps the URLs it is given so that they can be checked.
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;

public class MLVBLiveRoomImpl {
    private static MLVBLiveRoomImpl instance;

    private String playUrl;
    private String pushUrl;

    public static synchronized MLVBLiveRoomImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl();
        }
        return instance;
    }

    public String getPlayUrl() { return playUrl; }
    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }
    public String getPushUrl() { return pushUrl; }
    public void setPushUrl(String pushUrl) { this.pushUrl = pushUrl; }
}
