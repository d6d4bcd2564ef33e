// Stand-in for the Huawei HMS push SDK (not served by any registry): the service that receives
// push messages. Push registers nothing, so only a test delivers a message, through
// onMessageReceived; the SDK's own handling does nothing.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void doMsgReceived(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
