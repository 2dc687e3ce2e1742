/*
 * Talks to a serial device without a background thread. start2 opens the port and writeData sends
 * a request. readData reads the reply straight from the input stream in readResponse, which polls
 * available() every 10 ms and collects the bytes in mReadBuffer. The same two packet layouts are
 * parsed, chosen by the inherited frameProtocol flag: a frame with two marker bytes, a length
 * field and a checksum, or a packet with one marker byte and a length. stop sets bFlag and
 * cancelled to end a waiting read and closes the streams, and release also writes disable commands
 * to two sysfs power files.
 */
package app.bluetooth;

import android_serialport_api.SerialPort;

import app.util2.AppUtils;

import app.util.BtUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RawSerialPort extends BaseAdapter {
    public SerialPort mSerialPort = null;
    public InputStream mInputStream = null;
    public OutputStream mOutputStream = null;
    public boolean mOpen = false;
    public String mPortPath = "/dev/ttyMT3";
    public byte[] mReadBuffer = new byte[2048];
    public int mLength = 0;
    /**
     * The read loop runs while this is false. readResponse clears it and stop sets it, which ends
     * a pending read.
     */
    public boolean bFlag = true;
    public int dwDataLenPrev = 0;
    public boolean mWritten = false;
    public static RawSerialPort instance = null;

    public boolean is70Serial() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return mPortPath;
    }

    @Override
    public boolean start2() {
        // While the port is open this returns true without opening it again.
        if(mOpen) return mOpen;

        try
        {
            File devF = new File(mPortPath);
            mSerialPort = new SerialPort(false, "/system/bin/su", devF, 115200, 0);
            mInputStream = mSerialPort.getInputStream();
            mOutputStream = mSerialPort.getOutputStream();
            mOpen = true;
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            mOpen = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            mOpen = false;
        }

        try
        {
            // The 200 ms pause runs even when opening failed, so start2() always takes at least that
            // long.
            Thread.sleep(200);
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
        return mOpen;

    }

    @Override
    public void stop() {
        // Clearing mOpen and setting cancelled and bFlag makes any readResponse still in its loop
        // return on its next pass.
        mOpen = false;
        cancelled = true;
        bFlag = true;
        if(mSerialPort != null) {
            if(mOutputStream != null) {
                try { mOutputStream.close(); mOutputStream = null; } catch (IOException e) {}
            }
            if(mInputStream != null) {
                try { mInputStream.close(); mInputStream = null; } catch (IOException e) {}
            }
            mSerialPort.close();
            mSerialPort = null;
        }
    }

    @Override
    public void release() {
        // The port is stopped before the power writes. Each write has its own try, so failing to
        // write the first file does not skip the second.
        stop();
        //swipe_power_off
        try
        {
            FileWriter writer = new FileWriter("/sys/power/pos");
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write("disable");
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // disable_uart
        try
        {
            FileWriter writer = new FileWriter("/sys/power/uart-switch");
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write("DISABLE");
            bw.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void setDeviceName(String path) {
        mPortPath = path;
    }

    @Override
    public byte[] readData() {
        byte[] buffer = new byte[0];
        // Without a successful writeData() there is no reply to wait for, so an empty array is
        // returned.
        if(!mWritten) {
            return buffer;
        }
        // The current stream field is passed in. If the port never opened it is null, and the
        // resulting exception, like any other, gives an empty array.
        try {
            buffer = readResponse(mInputStream);
        } catch (Exception e) {
        }
        return buffer;
    }

    @Override
    public void writeData(byte[] buffer) {
        // Cleared before writing, so a failed write leaves readData returning empty without
        // touching the stream.
        mWritten = false;
        try {
            mOutputStream.write(buffer);
            mOutputStream.flush();
            BtUtil.logPacket(buffer);
            mWritten = true;
        } catch (IOException e) {
        }
    }

    // Reads one response packet; cancel is also set when the packet is malformed.
    public final byte[] readResponse(InputStream mInputStream) throws IOException {
        // Every call starts from an empty buffer and clears cancel, so a cancel set by stop()
        // before this call is discarded.
        mLength = 0;
        cancelled = false;
        byte[] net_make = new byte[0];
        bFlag = false;
        dwDataLenPrev = 0;
        mReadBuffer[0] = 0;
        while (!bFlag) {
            // Reads only when bytes are waiting, so read() does not block and the loop can still
            // notice a stop.
            if (mInputStream.available() != 0) {
                byte[] tempBuffer = new byte[1024];
                int byteLength = mInputStream.read(tempBuffer, 0, 1024);
                // Chunks are appended at mLength. A reply that would overrun the 2048-byte buffer
                // makes arraycopy throw, and readData turns that into an empty array.
                System.arraycopy(tempBuffer, 0, mReadBuffer, mLength, byteLength);
                mLength += byteLength;

                if (frameProtocol) {
                    net_make = new byte[0];
                    try {
                        byte[] LEN = new byte[2];
                        int count_len = 0;
                        int net_len_2 = 0;
                        // The header is checked once at least 6 bytes are in: two marker bytes at
                        // offsets 0 and 1, then the length bytes at offsets 4 and 5.
                        if (mLength >= 6) {
                            if (mReadBuffer[0] != 0x44) {
                                cancelled = true;
                                net_make = new byte[0];
                                return net_make;
                            }
                            if (mReadBuffer[1] != 0x50) {
                                cancelled = true;
                                net_make = new byte[0];
                                return net_make;
                            }
                            for (count_len = 4; count_len < 6; count_len++) {
                                if (cancelled) {
                                    net_make = new byte[0];
                                    return net_make;
                                }
                                LEN[count_len - 4] = mReadBuffer[count_len];
                            }
                            net_len_2 = BtUtil.parseLength(LEN);
                        }
                        // With fewer than 6 bytes net_len_2 stays 0, and the inner test needs 12
                        // bytes, so the read keeps waiting. Otherwise it waits for 12 + length
                        // bytes; a length of 5 needs 17.
                        if ((mLength >= 13) || (net_len_2 == 0x00)) {
                            if (mLength >= (12 + net_len_2)) {
                                net_make = new byte[12 + net_len_2];
                                System.arraycopy(mReadBuffer, 0, net_make, 0, 12 + net_len_2);
                                BtUtil.logPacket(net_make);

                                // Byte 11 must equal the XOR of all other bytes in the frame. A
                                // mismatch sets cancelled, so the caller gets an empty array just
                                // below.
                                byte lrc = 0;
                                for (int i = 0; i < net_make.length; i++)
                                    if (i != 11) lrc ^= net_make[i];
                                if (lrc != net_make[11]) {
                                    cancelled = true;
                                    net_make = new byte[0];
                                }
                            }
                        }
                    } catch (Exception ex) {
                        net_make = new byte[0];
                        cancelled = true;
                        ex.printStackTrace();
                    }
                } else {
                    net_make = new byte[0];
                    int val = 0;
                    int len = 0;
                    try {
                        if (mLength > 0 && mLength != dwDataLenPrev) {
                            byte[] data_subb = new byte[mLength];
                            System.arraycopy(mReadBuffer, 0, data_subb, 0, mLength);
                        }
                        dwDataLenPrev = mLength;
                        if (mLength > 3) {
                            // In this mode a packet starts with a single marker byte, and a wrong
                            // one cancels the read.
                            if (mReadBuffer[0] != 0x4D) {
                                cancelled = true;
                                net_make = new byte[0];
                            } else {
                                // Byte 2 is read as unsigned, so a stored -16 becomes 240, before
                                // it is combined with byte 1 into the expected total length.
                                val = (mReadBuffer[2] < 0 ? mReadBuffer[2] + 256 : mReadBuffer[2]);
                                len = AppUtils.calcValue(mReadBuffer[1], 256, val, 4);
                                if (len == mLength) {// currect length
                                    net_make = new byte[len];
                                    System.arraycopy(mReadBuffer, 0, net_make, 0, len);
                                } else if (len < mLength)
                                {// not currect length format
                                    cancelled = true;
                                    net_make = new byte[0];
                                }
                            }
                        }
                    } catch (Exception ex) {
                        net_make = new byte[0];
                        ex.printStackTrace();
                        cancelled = true;
                    }
                    // A cancel set by any check in this branch drops a packet built in the same
                    // pass.
                    if (cancelled) {
                        net_make = new byte[0];
                    } else if (net_make.length > 0) {
                        BtUtil.logPacket(net_make);
                    }
                }

                if (cancelled) {
                    return net_make;
                }
                // A complete packet returns at once; otherwise polling continues every 10 ms until
                // a packet, cancel or stop().
                if (net_make.length > 0) {
                    return net_make;
                }
            }

            // Also checked on passes with no new data, so a stop() made while waiting ends the
            // read.
            if (cancelled) {
                return net_make;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Reached only after bFlag is set, and returns whatever the last pass built, usually an
        // empty array.
        return net_make;
    }

    @Override
    public boolean isOpen() {
        return mOpen;
    }
}
