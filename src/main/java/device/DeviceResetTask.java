/*
 * Re-registers the headset receiver through AudioOutput, unregistering it before registering it
 * again.
 */
package device;

public final class DeviceResetTask implements Runnable {
    @Override
    public final void run() {
        AudioOutput.unregisterHeadsetReceiver();
        AudioOutput.registerHeadsetReceiver();
    }
}
