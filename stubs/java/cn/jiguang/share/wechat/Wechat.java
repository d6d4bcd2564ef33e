// Stand-in for the JShare SDK (not served by any registry): the name of the Wechat share platform.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
