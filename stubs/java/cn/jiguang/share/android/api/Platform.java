// Stand-in for the JShare SDK (not served by any registry): a share platform and the share types.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 3;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }
}
