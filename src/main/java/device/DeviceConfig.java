/*
 * A process-wide static that is 0 until set, with no synchronization.
 */
package device;

/**
 * The type of the connected micro-ATM reader, as the open-device reply reports it.
 */
public final class DeviceConfig {
    public static int deviceType;
}
