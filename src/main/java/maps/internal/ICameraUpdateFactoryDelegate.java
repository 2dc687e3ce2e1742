/*
 * Contract for building a camera update from a position and zoom, returned as an IObjectWrapper of
 * the kind animateCamera takes.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface ICameraUpdateFactoryDelegate  extends IInterface {

    com.google.android.gms.dynamic.IObjectWrapper newLatLngZoom(LatLng latLng, float zoom)
            throws RemoteException;

}
