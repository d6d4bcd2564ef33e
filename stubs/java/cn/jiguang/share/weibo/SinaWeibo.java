// Stand-in for the JShare SDK (not served by any registry): the name of the SinaWeibo share platform.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
