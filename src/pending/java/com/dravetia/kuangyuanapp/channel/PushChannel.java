package com.dravetia.kuangyuanapp.channel;

// Placeholder (signatures only) until channel/PushChannel.java is brought into the build.
public class PushChannel {
    public static void loginToOpenChannel() {
    }
}
