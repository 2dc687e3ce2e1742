/*
 * Holder typed as a MarkerListener that wraps one ActionOwner in a final field.
 */
package app.ui.screens;

import app.callback.MarkerListener;

public class BankHolder implements MarkerListener {
    public final ActionOwner bank;

    public BankHolder(ActionOwner bank) {
        this.bank = bank;
    }
}
