/*
 * Binder contract with one boolean setter, proxied by UiSettingsDelegateProxy.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUiSettingsDelegate extends IInterface {

    void setEnabled(boolean enabled) throws RemoteException;
}
