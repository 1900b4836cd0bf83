package com.connectivityassistant.sdk.data.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for the network-measurement SDK's task service (not on Maven Central): it runs no
 * measurement and stops once started.
 */
public class TaskSdkService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
