/* Stand-in for Google Play services' GcmTaskService: a service whose onRunTask the host calls; it runs nothing by itself. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public void onInitializeTasks() {
    }

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        // Always null; the real service returns a binder for task execution.
        return null;
    }
}
