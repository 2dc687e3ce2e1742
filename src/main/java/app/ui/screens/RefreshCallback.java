/*
 * Action callback that, when fired, logs the refresh at error level under the service list's tag
 * and reloads that fragment's services.
 */
package app.ui.screens;

import android.util.Log;

import app.callback.OnActionListener;

public class RefreshCallback implements OnActionListener {
   public final ServiceListFragment owner;

   @Override
   public void onAction() {
      Log.e(ServiceListFragment.TAG, "callbackRefreshData: AddServiceFragment");
      this.owner.loadServices();
   }

   public RefreshCallback(ServiceListFragment owner) {
      this.owner = owner;
   }
}
