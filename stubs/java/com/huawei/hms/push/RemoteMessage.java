// Stand-in for the Huawei HMS push SDK (not served by any registry): a received message holding the
// JSON text of the push payload.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
