// Stand-in for the JShare SDK (not served by any registry): the name of the SinaWeiboMessage share platform.
package cn.jiguang.share.weibo;

public class SinaWeiboMessage {
    public static final String Name = "SinaWeiboMessage";
}
