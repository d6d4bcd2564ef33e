// Stand-in for the JShare SDK (not served by any registry): the name of the QQ share platform.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
