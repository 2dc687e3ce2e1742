/*
 * Passes the chosen mode card, as a NumberedItem, to the code that shows the choices.
 */
package app.dmt.listener;

import app.model2.NumberedItem;

/**
 * Told which transfer mode card was chosen.
 */
public interface ChannelSelectListener {
    void onStatusChanged(NumberedItem item);
}
