/*
 * Base Android service whose final onCreate and onDestroy call the overridable onInit and
 * onCleanup hooks, and which gives no binder to clients.
 */
package com.dordenia.common.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.jetbrains.annotations.Nullable;

/**
 * @Package:        com.dordenia.common.app
 * @ClassName:      KiiBaseService
 * @Description:    Base Service，初始化、销毁分别对接onInit()和onCleanup()
 */
public class KiiBaseService extends Service {

    public void onCleanup() { }

    public void onInit() { }

    @Override
    public final void onCreate() {
        super.onCreate();
        onInit();
    }

    @Override
    public final void onDestroy() {
        // Subclass cleanup runs before the framework's teardown, while the service is still alive.
        onCleanup();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}
