package app.aeps.api;

/**
 * Called back when a receipt dialog is closed.
 */
public interface Marker {

    void doAction();
}
