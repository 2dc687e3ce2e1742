/*
 * Refresh hook for AlreadyPurchasedProductsFragment: when the action fires, it logs and calls
 * loadProducts to reload the list.
 */
package app.ui.screens;

import android.util.Log;

import app.callback.OnActionListener;

public class RefreshCallback2 implements OnActionListener {

    public final AlreadyPurchasedProductsFragment fragment;

    public RefreshCallback2(AlreadyPurchasedProductsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        Log.e(AlreadyPurchasedProductsFragment.logTag, "callbackRefreshData: AddServiceFragment");
        fragment.loadProducts();
    }

}
