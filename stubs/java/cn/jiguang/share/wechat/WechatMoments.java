// Stand-in for the JShare SDK (not served by any registry): the name of the WechatMoments share platform.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
