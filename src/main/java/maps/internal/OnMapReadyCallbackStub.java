/*
 * Receives the map-ready Binder call and turns the binder in the data parcel into an
 * IGoogleMapDelegate. It wraps that delegate in a GoogleMap and passes it to the screen held by
 * the MapReadyHolder this object must also be.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapReadyHolder;

public abstract class OnMapReadyCallbackStub extends com.google.android.gms.internal.maps.DelegateStubBase implements IOnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            IGoogleMapDelegate delegate;
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                // A local object of the right type is used directly; otherwise a
                // GoogleMapDelegateProxy sends calls over the binder. A null binder leaves a null
                // delegate inside the GoogleMap.
                delegate = (iInterface instanceof IGoogleMapDelegate) ? (IGoogleMapDelegate) iInterface : new GoogleMapDelegateProxy(binder);
            }
            MapReadyHolder holder = (MapReadyHolder) (this);
            holder.screen.onMapReady(new GoogleMap(delegate));
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
