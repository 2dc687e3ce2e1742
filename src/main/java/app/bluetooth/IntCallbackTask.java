/*
 * Runnable that, when run, hands its stored integer code to the controller's listener, or does
 * nothing if no listener is set.
 */
package app.bluetooth;

public class IntCallbackTask implements Runnable {
  private final AdapterController owner;
  private final int code;

  public IntCallbackTask(AdapterController owner, int code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public void run() {
    // The listener is read at run time, not when the task is built.
    AdapterController.CardResultListener listener = owner.listener;
    if (listener != null) {
      listener.onResultCode(code);
    }
  }
}
