/*
 * Lifecycle contract that a map fragment forwards to a remote delegate, plus view creation and
 * asynchronous map delivery through IOnMapReadyCallback. Every call can throw RemoteException when
 * the Binder call fails.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface IMapFragmentDelegate extends IInterface {

    void onPause() throws RemoteException;

    void onInflate(com.google.android.gms.dynamic.IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState)
            throws RemoteException;

    void getMapAsync(IOnMapReadyCallback callback)
            throws RemoteException;

    /**
     * The inflater and parent are passed wrapped as IObjectWrapper, and the result also comes back
     * as a wrapper.
     */
    com.google.android.gms.dynamic.IObjectWrapper onCreateView(com.google.android.gms.dynamic.IObjectWrapper layoutInflater, com.google.android.gms.dynamic.IObjectWrapper parent, Bundle savedInstanceState)
            throws RemoteException;

    void onDestroy() throws RemoteException;

    void onResume()
            throws RemoteException;

    void onDestroyView()
            throws RemoteException;

    void onStop()
            throws RemoteException;

    void onLowMemory()
            throws RemoteException;

    void onStart()
            throws RemoteException;

    /**
     * outState may be filled in place, as MapFragmentDelegateProxy does when the reply carries
     * data.
     */
    void onSaveInstanceState(Bundle outState)
            throws RemoteException;

    void onCreate(Bundle savedInstanceState)
            throws RemoteException;
}
