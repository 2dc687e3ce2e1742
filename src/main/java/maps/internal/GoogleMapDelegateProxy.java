/*
 * Proxy for a remote map object. Each method packs its arguments into a parcel from zza() and
 * sends it under a fixed transaction code. Only getCameraPosition and getUiSettings read a result,
 * from the reply parcel that zzH returns, and they recycle that parcel afterwards. Listener
 * arguments are written as binders, so the remote side can call back into local stub objects such
 * as OnCameraMoveListenerStub and OnCameraIdleListenerStub.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapDelegateProxy extends com.google.android.gms.internal.maps.zza implements IGoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final void setOnCameraMoveListener(IOnCameraMoveListener onCameraMoveListener) throws RemoteException {
        Parcel obtainParcel = zza();
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, onCameraMoveListener);
        zzc(97, obtainParcel);
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        Parcel transactForResult = zzH(1, zza());
        // A leading int of 0 in the reply means no position was sent, so null is returned. Any
        // other value means a CameraPosition follows, and its CREATOR reads it from the same
        // parcel.
        CameraPosition position = transactForResult.readInt() == 0 ? null : CameraPosition.CREATOR.createFromParcel(transactForResult);
        transactForResult.recycle();
        return position;
    }

    @Override
    public final void animateCamera(com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainParcel = zza();
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, iObjectWrapper);
        zzc(5, obtainParcel);
    }

    @Override
    public final void setFlagEnabled(boolean enabled) throws RemoteException {
        Parcel obtainParcel = zza();
        // The boolean travels as an int, 1 for true and 0 for false.
        obtainParcel.writeInt(enabled ? 1 : 0);
        zzc(22, obtainParcel);
    }

    @Override
    public final void setZoomLevel(float zoom) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeFloat(zoom);
        zzc(93, obtainParcel);
    }

    @Override
    public final void setOnCameraIdleListener(IOnCameraIdleListener onCameraIdleListener) throws RemoteException {
        Parcel obtainParcel = zza();
        com.google.android.gms.internal.maps.zzc.zzf(obtainParcel, onCameraIdleListener);
        zzc(99, obtainParcel);
    }

    @Override
    public final IUiSettingsDelegate getUiSettings() throws RemoteException {
        IUiSettingsDelegate uiSettingsDelegate;
        Parcel obtainParcel = zza();
        Parcel transactForResult = zzH(25, obtainParcel);
        IBinder iBinder = transactForResult.readStrongBinder();
        if (iBinder == null) {
            uiSettingsDelegate = null;
        } else {
            // queryLocalInterface gives back the object itself when the binder lives in this
            // process, so a local object is not wrapped in a proxy. Otherwise a
            // UiSettingsDelegateProxy forwards calls over the binder.
            IInterface delegateProxyBase = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            if (delegateProxyBase instanceof IUiSettingsDelegate) {
                uiSettingsDelegate = (IUiSettingsDelegate) delegateProxyBase;
            } else {
                uiSettingsDelegate = new UiSettingsDelegateProxy(iBinder);
            }
        }
        // The reply is recycled only after its binder has been read out.
        transactForResult.recycle();
        return uiSettingsDelegate;
    }
}
