/*
 * Retry action that reloads ComboProductFragment's products by calling its loadProducts.
 */
package app.ui.screens;

import app.callback.OnActionListener;

public class RetryListener implements OnActionListener {

    public final ComboProductFragment screen;

    public RetryListener(ComboProductFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onAction() {
        screen.loadProducts();
    }
}
