/*
 * Methods a map object exposes across Binder: camera listeners, reading and animating the camera,
 * zoom, a boolean flag and access to UI settings. GoogleMapDelegateProxy implements them as
 * transactions.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface IGoogleMapDelegate extends IInterface {

    void setOnCameraMoveListener(IOnCameraMoveListener onCameraMoveListener)
            throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * cameraUpdate has the IObjectWrapper type that ICameraUpdateFactoryDelegate.newLatLngZoom
     * returns.
     */
    void animateCamera(com.google.android.gms.dynamic.IObjectWrapper cameraUpdate)
            throws RemoteException;

    void setFlagEnabled(boolean isEnabled) throws RemoteException;

    void setZoomLevel(float zoom) throws RemoteException;

    void setOnCameraIdleListener(IOnCameraIdleListener listener)
            throws RemoteException;

    IUiSettingsDelegate getUiSettings() throws RemoteException;
}
