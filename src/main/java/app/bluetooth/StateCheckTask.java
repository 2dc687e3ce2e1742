/*
 * Runnable that, when run, reads the controller's current listener and, if one is set, casts it to
 * CardTradeHandler and checks it is non-null.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.Hashtable;
import java.util.Objects;

public class StateCheckTask implements Runnable {
  private final AdapterController owner;
  private final Hashtable data;

  public StateCheckTask(AdapterController owner, Hashtable data) {
    this.owner = owner;
    this.data = data;
  }

  @Override
  public void run() {
        AdapterController.CardResultListener action = owner.listener;
        if (action != null) {
            // A listener that is not a CardTradeHandler throws ClassCastException at this cast.
            CardTradeHandler handler = (CardTradeHandler) action;
            Objects.requireNonNull(handler);
        }
    }
}
