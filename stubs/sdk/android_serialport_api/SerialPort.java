package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the serial-port library's SerialPort (a JNI library no registry serves): opens the
 * device file for reading and writing. The native library also sets the line speed through
 * termios; a plain file has none, so baudrate and flags are only kept.
 */
public class SerialPort {
    public final File device;
    public final int baudrate;
    public final int flags;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(boolean useSu, String suPath, File device, int baudrate, int flags) throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device);
        }
        this.device = device;
        this.baudrate = baudrate;
        this.flags = flags;
        this.inputStream = new FileInputStream(device);
        this.outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException ignored) {
        }
    }
}
