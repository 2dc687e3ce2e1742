package app.aeps.api;

/**
 * Declares no members.
 */
public interface Marker {

}
