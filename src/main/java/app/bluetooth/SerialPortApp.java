/*
 * Application subclass holding one process-wide DspSerialPort: openSerialPort opens it on the
 * first call from the device path and baud rate, and later calls return that same port regardless
 * of their arguments.
 */
package app.bluetooth;

import android.app.Application;

import android_serialport_sdk.DspSerialPort;

import java.io.File;
import java.io.IOException;

public class SerialPortApp extends Application {
    public static DspSerialPort serialPort;

    public static DspSerialPort openSerialPort(String serialPort_dev, int dwBaudRate) throws IOException {
        if (serialPort == null) {
            File device = new File(serialPort_dev);
            serialPort = new DspSerialPort(true, device.getAbsolutePath(), device, dwBaudRate, 0);
        }
        return serialPort;
    }
}
