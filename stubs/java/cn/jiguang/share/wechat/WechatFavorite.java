// Stand-in for the JShare SDK (not served by any registry): the name of the WechatFavorite share platform.
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
