/*
 * Holds an owning AdapterController and event text fields with empty and zero defaults;
 * notifyEvent receives an adapter, a message and an id.
 */
package app.bluetooth;

import java.util.ArrayList;

public class EventHandler {

    public AdapterController owner;
    public String title = "";
    public String message = "";
    public int code = 0;
    public String detail = "";
    public String extra = "";

    public EventHandler(AdapterController owner) {
        new ArrayList<>();
        this.owner = owner;
    }

    public void notifyEvent(BaseAdapter adapter, String message, int id) {
        // Always throws a NullPointerException.
        throw null;
    }
}
