/*
 * Data-message callback service built on the heytap push library's DataMessageCallbackService.
 * processMessage and onBind only call the superclass, so all handling comes from that library
 * class.
 */
package com.dravetia.kuangyuanapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoReceiverWithQ extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
