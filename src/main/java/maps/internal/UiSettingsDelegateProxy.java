/*
 * Proxy that sends a single boolean setter to a remote settings object over the given IBinder. It
 * encodes the value as int 1 or 0, sends it under its transaction code and reads no reply.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UiSettingsDelegateProxy extends com.google.android.gms.internal.maps.zza implements IUiSettingsDelegate {

    public UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeInt(enabled ? 1 : 0);
        zzc(3, obtainParcel);
    }
}
