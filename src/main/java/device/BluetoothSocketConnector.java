/*
 * Opens an RFCOMM socket to a classic Bluetooth device by trying up to four BluetoothDevice
 * factory methods, each called through reflection. The order is: insecure with the SPP UUID,
 * secure with the UUID, secure on channel 1, and insecure on the configurable channel. Each
 * attempt sleeps three seconds and then calls connect. Any exception closes the socket and nulls
 * it, which lets the next attempt run. The first socket that survives its attempt is returned; if
 * the fourth attempt throws, the result is null.
 */
package device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import app.payload.request.RequestPayloads;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public final class BluetoothSocketConnector {

    /**
     * The standard Serial Port Profile service UUID, used by the first two attempts.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * RFCOMM channel used only by the fourth attempt; the third attempt always passes 1.
     */
    public static int channel = 1;

    public static BluetoothSocket connectSocket(BluetoothDevice device) {
        BluetoothSocket result = null;
        UUID uuid = SPP_UUID;
        BluetoothSocket socket = null;
        Method method = null;

        String tag = "BluetoothManagerBase";
        Log.d(tag, "connectBluetoothDevice");

        Log.d(tag, "connectBluetoothDevice createInsecureRfcommSocketToServiceRecord");
        Log.d(tag, "createInsecureRfcommSocketToServiceRecord>>>1");

        try {
            Log.d(tag, "createInsecureRfcommSocketToServiceRecord...");
            // Any failure in the lookup or the call is only printed, which leaves socket null for
            // the checks below.
            method = device.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class);
            socket = (BluetoothSocket) method.invoke(device, uuid);
            Log.d(tag, "createInsecureRfcommSocketToServiceRecord:" + socket);
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        } catch (InvocationTargetException exception) {
            exception.printStackTrace();
        } catch (IllegalAccessException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // RequestPayloads.logDeviceInfo runs before every connect attempt; nothing it returns
            // is used here.
            RequestPayloads.logDeviceInfo();
            // Only this attempt checks for null. In the later attempts a null socket throws
            // NullPointerException at connect, and the outer catch turns that into socket = null
            // as well.
            if (socket != null) {
                Log.d(tag, "createInsecureRfcommSocketToServiceRecord socket !=null");

                try {
                    // Every attempt pauses three seconds before connecting, so four failed
                    // attempts take at least twelve seconds plus connect time.
                    Thread.sleep(3000L);
                    socket.connect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "createInsecureRfcommSocketToServiceRecord IOException");
            try {
                // close can see a null socket when creation failed, which is why
                // NullPointerException is caught too.
                socket.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            } catch (NullPointerException closeException) {
                closeException.printStackTrace();
            }
            socket = null;
        }

        // Reached only when the first attempt produced no socket or its connect threw.
        if (socket == null) {
            Log.d(tag, "connectBluetoothDevice createRfcommSocketToServiceRecord");
            Log.d(tag, "createRfcommSocketToServiceRecord>>>2");

            try {
                Log.i(tag, "createRfcommSocketToServiceRecord...");
                method = device.getClass().getMethod("createRfcommSocketToServiceRecord", UUID.class);
                socket = (BluetoothSocket) method.invoke(device, uuid);
                Log.i(tag, "createRfcommSocketToServiceRecord:" + socket);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                RequestPayloads.logDeviceInfo();

                try {
                    Thread.sleep(3000L);
                    socket.connect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "createRfcommSocketToServiceRecord IOException");

                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                } catch (NullPointerException closeException) {
                    closeException.printStackTrace();
                }

                socket = null;
            }
        }

        if (socket == null) {
            Log.d(tag, "connectBluetoothDevice createRfcommSocket");
            Log.d(tag, "createRfcommSocket>>>4");

            try {
                Log.i(tag, "createRfcommSocket...");
                method = device.getClass().getMethod("createRfcommSocket", Integer.TYPE);
                // This attempt always uses channel 1, not the static channel field.
                socket = (BluetoothSocket) method.invoke(device, 1);
                Log.i(tag, "createRfcommSocketMethod:" + socket);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                RequestPayloads.logDeviceInfo();

                try {
                    Thread.sleep(3000L);
                    Log.d(tag, "createRfcommSocket socket !=null");
                    socket.connect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "createRfcommSocket IOException");
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                } catch (NullPointerException closeException) {
                    closeException.printStackTrace();
                }

                socket = null;
            }
        }

        if (socket == null) {
            // The local copy shadows the static field and reads it once for this attempt.
            int channel = BluetoothSocketConnector.channel;
            Log.d(tag, "connectBluetoothDevice createInsecureRfcommSocket");
            Log.d(tag, "createInsecureRfcommSocket>>>3");

            try {
                Log.i(tag, "createInsecureRfcommSocket...");
                method = device.getClass().getMethod("createInsecureRfcommSocket", Integer.TYPE);
                socket = (BluetoothSocket) method.invoke(device, channel);
                Log.i(tag, "createInsecureRfcommSocketMethod:" + socket);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                RequestPayloads.logDeviceInfo();

                try {
                    Thread.sleep(3000L);
                    Log.d(tag, "createInsecureRfcommSocket socket !=null");
                    socket.connect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // result is set only after connect returns normally. If connect throws, result
                // stays null, and the method returns null.
                result = socket;
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.d(tag, "createInsecureRfcommSocket IOException");

                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A socket from an earlier attempt is returned without running the fourth attempt.
            result = socket;
        }

        return result;
    }
}
