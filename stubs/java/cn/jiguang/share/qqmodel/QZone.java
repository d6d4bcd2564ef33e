// Stand-in for the JShare SDK (not served by any registry): the name of the QZone share platform.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
