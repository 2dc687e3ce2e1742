/*
 * Moves a connection attempt off the calling thread: it stops discovery on the owner's
 * BlueManager, then starts a new thread that runs ConnectTask with the stored address and the
 * value 20000L.
 */
package device;

import android.util.Log;

public final class ConnectTask2 implements Runnable {
    public final String address;
    public final BluetoothHelper owner;

    @Override
    public void run() {
        BlueManager manager=this.owner.manager;
        String address=this.address;
        manager.stopDiscovery();
        Log.d("BlueManager", "startConnect>>>addStr::" + address);
        Thread thread=   new Thread(new ConnectTask(manager, address, 20000L));
        thread.start();

    }

    public ConnectTask2(BluetoothHelper owner, String address) {
        this.owner = owner;
        this.address = address;
    }
}
