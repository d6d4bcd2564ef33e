// Stand-in for the GroMore ad SDK (not served by any registry): user attributes for ad targeting (stored, never sent).
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String userId;
    private String gender;
    private String channel;
    private String subChannel;
    private int age;
    private String userValueGroup;

    public void setUserId(String userId) { this.userId = userId; }
    public void setGender(String gender) { this.gender = gender; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setSubChannel(String subChannel) { this.subChannel = subChannel; }
    public void setAge(int age) { this.age = age; }
    public void setUserValueGroup(String userValueGroup) { this.userValueGroup = userValueGroup; }
}
