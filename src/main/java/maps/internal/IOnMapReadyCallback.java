/*
 * Marker Binder interface for map-ready callbacks, handled by OnMapReadyCallbackStub.
 */
package maps.internal;

import android.os.IInterface;

public interface IOnMapReadyCallback extends IInterface {
}
