/* Stand-in for LocalMessageManager's LocalMessage: a message id with an optional payload. */
package eu.inloop.localmessagemanager;

public class LocalMessage {

    private final int id;
    private final Object object;

    public LocalMessage(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }
}
