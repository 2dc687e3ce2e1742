/*
 * Marker Binder interface for camera-idle callbacks, handled by OnCameraIdleListenerStub.
 */
package maps.internal;

import android.os.IInterface;

public interface IOnCameraIdleListener extends IInterface{
}
