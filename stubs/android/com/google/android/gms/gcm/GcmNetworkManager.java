/* Stand-in for Google Play services' GcmNetworkManager: keeps scheduled tasks by tag; runs none of them. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;

    private static final GcmNetworkManager INSTANCE = new GcmNetworkManager();

    private final Map<String, Task> tasks = new HashMap<>();

    private GcmNetworkManager() {
    }

    /** One manager per process, whatever the context. */
    public static GcmNetworkManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Keeps the task under its tag, replacing any earlier task with that tag. */
    public synchronized void schedule(Task task) {
        // Replaces even without setUpdateCurrent(true), whereas Play services then keeps the
        // earlier task.
        tasks.put(task.getTag(), task);
    }

    /** Removes the task with this tag if it belongs to this service. */
    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Task task = tasks.get(tag);
        if (task != null && task.getServiceName().equals(service.getName())) {
            tasks.remove(tag);
        }
    }

    /** Removes every task of this service. */
    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Iterator<Task> it = tasks.values().iterator();
        while (it.hasNext()) {
            if (it.next().getServiceName().equals(service.getName())) {
                it.remove();
            }
        }
    }

    /** Test/host hook: the task scheduled under this tag, or null. */
    public synchronized Task getTask(String tag) {
        return tasks.get(tag);
    }
}
