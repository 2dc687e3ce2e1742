/*
 * Client-side proxy that turns a request for a camera update at a given position and zoom into a
 * Binder transaction on the supplied IBinder. It then turns the binder returned in the reply into
 * an IObjectWrapper.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryDelegateProxy extends com.google.android.gms.internal.maps.zza implements ICameraUpdateFactoryDelegate {

    public CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel obtainParcel = zza();
        // Arguments are written in the order the remote side reads them, the LatLng first and then
        // the zoom float.
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, latLng);
        obtainParcel.writeFloat(zoom);
        Parcel transactForResult = zzH(9, obtainParcel);
        com.google.android.gms.dynamic.IObjectWrapper asInterface = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return asInterface;
    }
}
