/* Stand-in for LocalMessageManager's LocalMessageCallback: receives local messages. */
package eu.inloop.localmessagemanager;

import android.support.annotation.NonNull;

public interface LocalMessageCallback {

    void handleMessage(@NonNull LocalMessage msg);
}
