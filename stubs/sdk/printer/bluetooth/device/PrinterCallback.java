package printer.bluetooth.device;

/**
 * Stand-in for the Bluetooth receipt printer library's callback type (the library is not in any
 * registry). Callers pass an implementation with no members.
 */
public interface PrinterCallback {
}
