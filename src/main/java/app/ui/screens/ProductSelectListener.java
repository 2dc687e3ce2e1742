/*
 * Reloads the parent catalogue's products whenever this action fires.
 */
package app.ui.screens;

import app.callback.OnActionListener;

public class ProductSelectListener implements OnActionListener {
    public final ProductCatalogFragment parent;
    public ProductSelectListener(ProductCatalogFragment parent){this.parent=parent;}
    @Override
    public void onAction() { parent.loadProducts(); }
}
