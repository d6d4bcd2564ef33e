// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): the service that receives data messages.
// Push registers nothing, so only a test delivers a message, through processMessage; the SDK's own
// handling of it does nothing.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
