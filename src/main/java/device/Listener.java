package device;

/**
 * USB device listener
 */
public interface Listener {
    /** Told by UsbHidDevice.open whether the device could be opened. */
    void onOpen(boolean opened);
}
