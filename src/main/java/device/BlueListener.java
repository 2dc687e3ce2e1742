/*
 * Only the callback signatures live here. errorCode is passed through as a bare int with no
 * constants defined beside it.
 */
package device;

import java.util.List;

/**
 * Receives the card reader's Bluetooth events: an error code, or the devices found by a scan.
 * The key-injection screen's SwipeCallback implements it.
 */
public interface BlueListener {
    void onError(int errorCode);

    void onDevicesFound(List<NameValuePair> devices);
}
