/*
 * Proxy that forwards a map fragment's lifecycle and view calls to a remote delegate over the
 * given IBinder. Each method fills a parcel from zza() in a fixed argument order and sends it
 * under its own transaction code. Only onCreateView and onSaveInstanceState read a reply, which
 * comes through zzH, and they recycle it once they have read it. The other methods go through zzc
 * and read nothing back.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends com.google.android.gms.internal.maps.zza implements IMapFragmentDelegate {

    public MapFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final void onPause() throws RemoteException {
        // The empty argument parcel carries only the interface token written by zza().
        zzc(5, zza());
    }

    @Override
    public final void onInflate(com.google.android.gms.dynamic.IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel obtainParcel = zza();
        // The arguments must be written in the order the remote side reads them: first the wrapped
        // activity binder, then the options, then the saved state. A different order would make
        // the remote side misread the call.
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, activity);
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, options);
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, savedInstanceState);
        zzc(2, obtainParcel);
    }

    @Override
    public final void getMapAsync(IOnMapReadyCallback callback) throws RemoteException {
        Parcel obtainParcel = zza();
        // The callback is written as a binder, so the remote side can later call back into the
        // local object, such as an OnMapReadyCallbackStub.
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, callback);
        zzc(12, obtainParcel);
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper onCreateView(com.google.android.gms.dynamic.IObjectWrapper layoutInflater, com.google.android.gms.dynamic.IObjectWrapper parent, Bundle savedInstanceState) throws RemoteException {
        Parcel obtainParcel = zza();
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, layoutInflater);
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, parent);
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, savedInstanceState);
        Parcel transactForResult = zzH(4, obtainParcel);
        // The reply carries a binder, which is turned back into an IObjectWrapper. The parcel is
        // recycled only after this read.
        com.google.android.gms.dynamic.IObjectWrapper view = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return view;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        zzc(6, zza());
    }

    @Override
    public final void onResume() throws RemoteException {
        zzc(7, zza());
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        zzc(16, zza());
    }

    @Override
    public final void onStop() throws RemoteException {
        zzc(8, zza());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        zzc(9, zza());
    }

    @Override
    public final void onStart() throws RemoteException {
        zzc(15, zza());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = zza();
        // The bundle is sent as the argument. If the reply's leading int is non-zero,
        // readFromParcel overwrites the bundle in place with the state the remote side returned. A
        // zero leaves the caller's bundle as it was.
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, bundle);
        Parcel transactForResult = zzH(10, obtainParcel);
        if (transactForResult.readInt() != 0) {
            bundle.readFromParcel(transactForResult);
        }
        transactForResult.recycle();
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = zza();
        com.google.android.gms.internal.maps.zzc.zzd(obtainParcel, bundle);
        zzc(3, obtainParcel);
    }
}
