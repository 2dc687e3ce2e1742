package device;

/**
 * USB device listener
 */
public interface Listener {
}
