/*
 * Marker Binder interface for camera-move callbacks, handled by OnCameraMoveListenerStub.
 */
package maps.internal;

import android.os.IInterface;

public interface IOnCameraMoveListener extends IInterface {
}
