/*
 * Callback that hands the chosen OfferInfo to the listener when an item is selected.
 */
package app.callback;

import app.model3.OfferInfo;

public interface OnItemSelectListener {

    void onItemSelected(OfferInfo holder);
}
