/*
 * Runnable that unregisters and clears AudioOutput's shared headset-plug receiver.
 */
package device;

public final class ReceiverCloseTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        AudioOutput.unregisterHeadsetReceiver();
    }
}
