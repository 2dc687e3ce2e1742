package app.ui.screens;

import android.view.View;

/**
 * Shared stateless click listener; a click changes nothing.
 */
public final class WalletAddBankClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {

    }

    public WalletAddBankClickListener() {
        super();

    }

    public static final WalletAddBankClickListener INSTANCE = new WalletAddBankClickListener();
}
