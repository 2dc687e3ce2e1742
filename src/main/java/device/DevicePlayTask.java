/*
 * Runnable that calls cancelTransaction on the manager reached through the controller's helper
 * when run.
 */
package device;

public final class DevicePlayTask implements Runnable {
    public final BlueManagerRef controller;

    public DevicePlayTask(BlueManagerRef swipeHandler) {
        this.controller = swipeHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.helper.manager.cancelTransaction();
    }
}
