/*
 * Data-message callback service built on the heytap push library's
 * CompatibleDataMessageCallbackService. processMessage and onBind only delegate to the superclass,
 * so this class adds no behavior of its own.
 */
package com.dravetia.kuangyuanapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoReceiverWithoutQ extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
