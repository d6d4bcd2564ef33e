// Stand-in for the Tencent xiaozhibo live demo module (not served by any registry): the live-service user. It keeps the profile the app
// sets, but signing in to the live service is not available: login() reports onFailure.
package com.tencent.qcloud.xiaozhibo.login;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

public class TCUserMgr {
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final TCUserMgr instance = new TCUserMgr();

    private String userId;
    private String userSign;
    private String nickname;
    private String avatar;
    private String coverPic;

    public static TCUserMgr getInstance() {
        return instance;
    }

    public void login(String userId, String token, TCHTTPMgr.Callback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_AVAILABLE, "live service sign-in is not available");
        }
    }

    public String getUserId() { return userId; }
    public String getUserSign() { return userSign; }
    public void setUserSign(String userSign) { this.userSign = userSign; }
    public String getNickname() { return nickname; }
    public void setNickName(String nickname) { this.nickname = nickname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCoverPic() { return coverPic; }
    public void setCoverPic(String coverPic) { this.coverPic = coverPic; }
}
