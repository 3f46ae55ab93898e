/* Stand-in for LocalMessageManager: delivers each message on the main thread to the listeners registered when it was sent. */
package eu.inloop.localmessagemanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalMessageManager {

    private static final LocalMessageManager INSTANCE = new LocalMessageManager();

    private final List<LocalMessageCallback> listeners = new ArrayList<>();

    private LocalMessageManager() {
    }

    public static LocalMessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(LocalMessageCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(LocalMessageCallback listener) {
        listeners.remove(listener);
    }

    public void send(int id) {
        send(id, null);
    }

    /** Posts the message to the main looper for every listener registered now. */
    public void send(int id, Object payload) {
        final LocalMessage msg = new LocalMessage(id, payload);
        final List<LocalMessageCallback> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (LocalMessageCallback listener : targets) {
                    listener.handleMessage(msg);
                }
            }
        });
    }
}
