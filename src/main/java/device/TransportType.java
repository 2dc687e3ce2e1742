/*
 * Lists the kinds of link a reader connection can use.
 */
package device;

/**
 * 连接方式
 */
public enum TransportType {
    BLUETOOTH, AUDIO, BLE, HID
}
