/*
 * Runnable that, when run, reads the controller's current listener and, if one is set, casts it to
 * CardTradeHandler and checks it is non-null.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import java.util.HashMap;
import java.util.Objects;

public class MapCheckTask implements Runnable {
  private final AdapterController owner;
  private final HashMap map;

  public MapCheckTask(AdapterController owner, HashMap map) {
    this.owner = owner;
    this.map = map;
  }

  @Override
  public void run() {
        AdapterController.CardResultListener action = owner.listener;
        if (action != null) {
            // A listener that is not a CardTradeHandler throws ClassCastException here.
            CardTradeHandler handler = (CardTradeHandler) action;
            Objects.requireNonNull(handler);
        }
    }
}
