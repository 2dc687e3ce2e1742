/*
 * Wraps one Bluetooth LE GATT connection and turns Android's asynchronous GATT callbacks into
 * blocking calls. A caller first calls beginWait, which clears waitResult and records the calling
 * method's name in waitFuncName. It then issues a GATT request and calls waitForResult, which
 * polls until a callback stores a status, the user cancels or the timeout passes. GattCallback
 * reports each finished operation through setWaitResult, which keeps the status only when its
 * operation tag matches the recorded name. Notifications do not use this path; they append their
 * bytes to queueData. waitLock guards waitResult and waitFuncName between the callback thread and
 * the waiting thread.
 */
package device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class BluetoothDeviceHelper {

    /**
     * Target device; it must be set before the first getGatt call, because connectGatt is called
     * on it.
     */
    public BluetoothDevice device = null;

    public Context context;

    public GattCallback callback;

    public BluetoothGatt gatt = null;

    /**
     * Within this class only disconnect clears this flag; isConnected just reports it.
     */
    public boolean connected = false;

    /**
     * A null value means the operation is still pending. Otherwise it holds the status or newState
     * passed by a callback, -2 after a disconnect callback, -1 after a user cancel, or -3 after a
     * timeout.
     */
    public Object waitResult = null;

    public String waitFuncName = null;

    /**
     * A zero-length array used only as a monitor for the wait fields.
     */
    public byte[] waitLock = new byte[0];

    /**
     * Bytes from characteristic notifications, kept in the order they arrived.
     */
    public ConcurrentLinkedQueue<Byte> queueData = new ConcurrentLinkedQueue<Byte>();

    public BluetoothDeviceHelper(Context context) {
        this.callback = new GattCallback();
        this.device = null;
        this.context = context;

        new Handler(this.context.getMainLooper());
        // A HandlerThread must be started before getLooper returns a usable looper.
        HandlerThread thread = new HandlerThread("BluetoothDeviceHelper");
        thread.start();
        new Handler(thread.getLooper());

    }

    /**
     * Each override calls super and logs. Every override except onCharacteristicChanged then
     * forwards its status under a fixed operation tag.
     */
    public final class GattCallback extends BluetoothGattCallback {

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.v("BluetoothDeviceHelper", "onCharacteristicChanged:" + toHexString(characteristic.getValue()));

            byte[] recv = characteristic.getValue();

            // Locking the queue keeps one notification's bytes together as a run relative to other
            // code that locks the same queue. ConcurrentLinkedQueue makes each single add atomic,
            // but not the whole batch.
            synchronized (queueData) {
                for (int i = 0; i < recv.length; i++) {
                    queueData.add(recv[i]);
                }
            }
            Log.v("BluetoothDeviceHelper", "onCharacteristicChanged: queueData" + " size = " + queueData.size());
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.v("BluetoothDeviceHelper", "onCharacteristicRead status = " + String.valueOf(status));

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.v("BluetoothDeviceHelper", toHexString(characteristic.getValue()));
            }
            // The status is forwarded even on failure, so the waiter gets the GATT error code
            // instead of running into its timeout.
            setWaitResult(BluetoothDeviceHelper.this, "readCharacteristic", status);
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.v("BluetoothDeviceHelper", "onCharacteristicWrite status=" + String.valueOf(status));

            setWaitResult(BluetoothDeviceHelper.this, "writeCharacteristic", status);
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.v("BluetoothDeviceHelper", "onConnectionStateChange status=" + status + " newState=" + newState);

            switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                Log.v("BluetoothDeviceHelper", "STATE_CONNECTED");
                break;
            case BluetoothProfile.STATE_CONNECTING:
                Log.v("BluetoothDeviceHelper", "STATE_CONNECTING");
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                Log.v("BluetoothDeviceHelper", "STATE_DISCONNECTED");
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                Log.v("BluetoothDeviceHelper", "STATE_DISCONNECTING");
                break;
            }

            // This sets -2 whatever name is being waited on. The call below may then overwrite it
            // with newState. For example, while disconnect waits, -2 is replaced by
            // STATE_DISCONNECTED (0).
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (waitLock) {
                    waitResult = -2;
                }

            }

            // The tag contains both "connect" and "disconnect", so a waiter recorded under either
            // name matches.
            setWaitResult(BluetoothDeviceHelper.this, "connect|disconnect", newState);
        }

        @Override
        public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.v("BluetoothDeviceHelper", "onDescriptorRead status=" + status + ":");

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.v("BluetoothDeviceHelper", toHexString(descriptor.getValue()));
            }
            setWaitResult(BluetoothDeviceHelper.this, "readDescriptor", status);
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.v("BluetoothDeviceHelper", "onDescriptorWrite status=" + String.valueOf(status));

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.v("BluetoothDeviceHelper", toHexString(descriptor.getValue()));
            }

            setWaitResult(BluetoothDeviceHelper.this, "writeDescriptor", status);
        }

        @Override
        public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Log.v("BluetoothDeviceHelper", "onReadRemoteRssi rssi=" + rssi + " status=" + status);

            setWaitResult(BluetoothDeviceHelper.this, "readRemoteRssi", status);
        }

        @Override
        public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Log.v("BluetoothDeviceHelper", "onReliableWriteCompleted status=" + String.valueOf(status));

            setWaitResult(BluetoothDeviceHelper.this, "executeReliableWrite", status);
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.v("BluetoothDeviceHelper", "onServicesDiscovered status=" + String.valueOf(status));

            setWaitResult(BluetoothDeviceHelper.this, "discoverServices", status);
        }

    }

    // Stores the result only if the callback's operation name contains the name of the waiting method.
    public static void setWaitResult(BluetoothDeviceHelper helper, String waitfuncname, int newState) {
        // Matching is a substring search of the waiter's name inside the callback's tag.
        // "disconnect" is found in "connect|disconnect" at index 8, so it matches.
        // "readCharacteristic" is not found in "writeCharacteristic", so that result is dropped. A
        // null waitFuncName means nothing is waiting, and the result is also dropped.
        synchronized (helper.waitLock) {
            Log.v("BluetoothDeviceHelper", helper.waitFuncName +  " setwaitret " + waitfuncname + " " + Integer.toString(newState));
            if (helper.waitFuncName == null || waitfuncname.indexOf(helper.waitFuncName) == -1) {
                Log.v("BluetoothDeviceHelper",  "setwaitret2 error !!! newState=" + newState +
                        " waitfuncname=" + helper.waitFuncName +
                        " flag=" + waitfuncname);
                return;
            }
            helper.waitResult = newState;
        }
    }

    public final boolean isConnected() {
        Log.v("BluetoothDeviceHelper", "isConnected " + this.connected);
        return this.connected;
    }

    /**
     * beginWait must run before the GATT disconnect request; called afterwards, it would null out
     * a callback result that had already arrived. The gatt is closed and released after waiting up
     * to one second, whatever the outcome. The method then returns true because connected is
     * cleared.
     */
    public final boolean disconnect() {
        if (this.connected) {
            beginWait();
            getGatt().disconnect();
            Log.v("BluetoothDeviceHelper", "disconnect " +  getGatt().getDevice().getAddress());
            waitForResult(1000);
            this.getGatt().close();
            this.gatt = null;
            this.connected = false;
        }
        return !isConnected();
    }

    /**
     * Connects lazily and reuses the gatt once it exists. autoConnect is true, so the stack
     * connects when the device becomes available instead of failing at once. A fresh GattCallback
     * is created for each new connection.
     */
    public final BluetoothGatt getGatt() {
        if (this.gatt == null) {
            this.callback = new GattCallback();
            this.gatt = device.connectGatt(this.context, true, this.callback);
        }

        return this.gatt;
    }

    // Records the calling method's name so that GATT callbacks can match their operation against it.
    public final void beginWait() {
        // Index 1 of the stack trace is the method that called beginWait, so readCharacteristic
        // calling beginWait records "readCharacteristic". If that caller is named waitret, the
        // name is taken one frame higher instead.
        synchronized (this.waitLock) {
            this.waitResult = null;
            StackTraceElement[] trace = new Exception().getStackTrace();
            this.waitFuncName = new Exception().getStackTrace()[1].getMethodName();
            if (this.waitFuncName.compareTo("waitret") == 0) {
                this.waitFuncName = trace[2].getMethodName();
            }

            Log.v("BluetoothDeviceHelper", this.waitFuncName + " waitret begin");
        }
    }

    /**
     * Returns waitResult as an Object, normally an Integer. On the main thread the method does not
     * block and returns 0 at once. Elsewhere it polls every 100 ms, so with a timeout of 1000 and
     * no callback it returns -3 after about ten sleeps.
     */
    public final Object waitForResult(int timeout) {
        boolean isOnMainThread = Thread.currentThread().getId() == this.context.getMainLooper().getThread().getId();

        if (isOnMainThread) {
            Log.v("BluetoothDeviceHelper", this.waitFuncName + " waitret not end (MainThread!!!)");
            this.waitResult = 0;
        } else {
            long bt = System.currentTimeMillis();

            long t2;
            do {
                t2 = System.currentTimeMillis();
                // The exit test runs before each sleep, so a result that is already present
                // returns without delay. The MessageComm.userCancelled flag is read on every pass.
                if (t2 - bt >= (long)timeout || this.waitResult != null || MessageComm.userCancelled) {
                    break;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while(true);

            // A stored result takes priority over a cancel, and a cancel takes priority over a
            // timeout.
            if (this.waitResult != null) {
                Log.v("BluetoothDeviceHelper",
                        this.waitFuncName + " waitret end " + this.waitResult.toString());
            } else if (MessageComm.userCancelled) {
                Log.v("BluetoothDeviceHelper" , this.waitFuncName + " waitret end  cancel");
                synchronized (this.waitLock) {
                    this.waitResult = -1;
                }
            } else {
                Log.v("BluetoothDeviceHelper", this.waitFuncName + " waitret end  timeout");
                synchronized (this.waitLock) {
                    this.waitResult = -3;
                }
            }
        }

        return this.waitResult;
    }

    /**
     * Prints two uppercase hex digits per byte between brackets, with no separators. %X treats a
     * negative Byte as unsigned, so {0x0A, (byte)0xFF} becomes "[0AFF]". An empty array gives "[]"
     * and null gives "null".
     */
    public static String toHexString(byte[] src) {
        if(src == null){
            return "null";
        }

        int length = src.length;
        int offset = 0;
        StringBuffer sb = new StringBuffer();

        sb.append("[");
        for (int i = 0; i < length + offset; ++i) {
            sb.append(String.format("%02X", Byte.valueOf(src[i])));
        }

        sb.append("]");

        return sb.toString();
    }
}
