/*
 * Entry contract for a remote maps service. initialize takes a wrapped context and an int version,
 * and the other methods hand out fragment delegates, a camera-update factory and a delegate
 * factory.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface MapsInitializerDelegate extends IInterface {

    void initialize(com.google.android.gms.dynamic.IObjectWrapper context, int version) throws RemoteException;

    IMapFragmentDelegate newMapFragmentDelegate(com.google.android.gms.dynamic.IObjectWrapper context) throws RemoteException;

    ICameraUpdateFactoryDelegate getCameraUpdateFactory()
            throws RemoteException;

    com.google.android.gms.internal.maps.zzi getDelegateFactory()
            throws RemoteException;

}
