package maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Client-side proxy forwarding fragment lifecycle calls as binder transactions. The codes are
 * fixed by the remote side, and several arguments share one parcel in a set order.
 */
public final class MapFragmentDelegateProxy extends com.google.android.gms.internal.maps.DelegateProxyBase implements IMapFragmentDelegate {

    public MapFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final void onPause() throws RemoteException {
        // The empty argument parcel carries only the interface token written by obtainParcel.
        transact(5, obtainParcel());
    }

    @Override
    public final void onInflate(com.google.android.gms.dynamic.IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeInterface(obtainParcel, activity);
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(obtainParcel, options);
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(obtainParcel, savedInstanceState);
        transact(2, obtainParcel);
    }

    @Override
    public final void getMapAsync(IOnMapReadyCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeInterface(obtainParcel, callback);
        transact(12, obtainParcel);
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper onCreateView(com.google.android.gms.dynamic.IObjectWrapper layoutInflater, com.google.android.gms.dynamic.IObjectWrapper parent, Bundle savedInstanceState) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeInterface(obtainParcel, layoutInflater);
        com.google.android.gms.internal.maps.ParcelUtils.writeInterface(obtainParcel, parent);
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(obtainParcel, savedInstanceState);
        Parcel transactForResult = transactForResult(4, obtainParcel);
        com.google.android.gms.dynamic.IObjectWrapper asInterface = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return asInterface;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transact(6, obtainParcel());
    }

    @Override
    public final void onResume() throws RemoteException {
        transact(7, obtainParcel());
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        transact(16, obtainParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        transact(8, obtainParcel());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transact(9, obtainParcel());
    }

    @Override
    public final void onStart() throws RemoteException {
        transact(15, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(obtainParcel, bundle);
        Parcel transactForResult = transactForResult(10, obtainParcel);
        if (transactForResult.readInt() != 0) {
            bundle.readFromParcel(transactForResult);
        }
        // The reply is recycled on every path once any bundle data has been read.
        transactForResult.recycle();
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(3, obtainParcel);
    }
}
