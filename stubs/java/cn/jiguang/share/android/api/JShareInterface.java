// Stand-in for the JShare SDK (not served by any registry): lists the platforms the app is set up for, but
// sharing is not available: every share reports onError.
package cn.jiguang.share.android.api;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JShareInterface {
    public static final int ACTION_SHARE = 9;
    public static final int ERROR_NOT_AVAILABLE = 40009;

    public static List<String> getPlatformList() {
        return new ArrayList<>(Arrays.asList(Wechat.Name, WechatMoments.Name, WechatFavorite.Name,
                SinaWeibo.Name, SinaWeiboMessage.Name, QQ.Name, QZone.Name));
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platformName), ACTION_SHARE, ERROR_NOT_AVAILABLE,
                    new UnsupportedOperationException("sharing to " + platformName + " is not available"));
        }
    }
}
