/*
 * Reads and writes framed replies over a serial device. start2 opens the port and starts a
 * ReadThread that appends incoming chunks to the shared mReadBuffer under the instance lock and
 * advances mLength. writeData empties that buffer and sends a request. readData then spins on
 * mLength and parses either a frame with two marker bytes, a length field and a checksum, or a
 * packet with one marker byte and a length, chosen by the inherited frameProtocol flag. stop sets
 * the cancel flag and closes the streams, which ends both the read thread and any waiting read.
 */
package app.bluetooth;

import android.text.TextUtils;

import android_serialport_api.SerialPort;

import app.util2.AppUtils;

import app.util.BtUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serial adapter whose reads are filled by a background ReadThread into mReadBuffer; readData() then
 * polls mLength until a full frame is present.
 */
public class DpSerialPort extends BaseAdapter {
    public static DpSerialPort instance = null;
    public SerialPort mSerialPort = null;
    public InputStream mInputStream = null;
    public OutputStream mOutputStream = null;
    public boolean mOpen = false;
    public String mPortPath = "/dev/ttyS1";
    public byte[] mReadBuffer = new byte[2048];
    /**
     * Volatile because ReadThread writes it while readDpPacket and readMPacket read it without
     * taking the lock.
     */
    public volatile int mLength = 0;
    /**
     * True only when the last writeData finished without an IOException; every write clears it
     * first.
     */
    public boolean mWritten = false;

    public static void safeSleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDeviceName() {
        return mPortPath;
    }

    @Override
    public boolean start2() {
        // A second start2() while already open returns true without starting a second read thread.
        if(mOpen) return mOpen;
        try {
            File devF = new File(mPortPath);
            mSerialPort = new SerialPort(true, "/system/xbin/su", devF, 115200, 0);
            mInputStream = mSerialPort.getInputStream();
            mOutputStream = mSerialPort.getOutputStream();
            // set before the read thread starts, it stops as soon as it sees the port closed
            mOpen = true;
            (new ReadThread()).start(); //read thread
        } catch (SecurityException e) {
            //security exception, maybe having no root permission
            mOpen = false;
        } catch (IOException e) {
            // other cases IO exception
            mOpen = false;
        }

        return mOpen;
    }

    /**
     * Uses the same instance lock as ReadThread's append, so a reset never lands in the middle of
     * an append. Zeroing the first four bytes keeps an earlier reply's marker bytes from matching
     * the next one.
     */
    public synchronized void clearBuffer() {
        mLength = 0;
        for(int i=0; i<4; i++) mReadBuffer[i] = 0;
    }

    @Override
    public void stop() {
        cancelled = true;
        if(mSerialPort != null) {
            if(mOutputStream != null) {
                try { mOutputStream.close(); } catch (IOException e) {}
                mOutputStream = null;
            }
            if(mInputStream != null) {
                try { mInputStream.close(); } catch (IOException e) {}
                mInputStream = null;
            }
            try { mSerialPort.close(); } catch (Exception e) {}
            mSerialPort = null;
        }

        mOpen = false;
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void setDeviceName(String path) {
        // A new path takes effect only on the next start2 after stop, because start2 returns early
        // while the port is open.
        mPortPath = path;
    }

    public boolean is70Serial() {
        return true;
    }

    @Override
    public byte[] readData()
    {
        byte[] arrBuff = new byte[0];

        try
        {
            // Any exception from either parser is swallowed and becomes an empty array.
            if (frameProtocol)
                arrBuff = readDpPacket();
            else
                arrBuff = readMPacket();
        }
        catch (Exception e)
        {
        }
        return arrBuff;
    }

    public final byte[] readDpPacket()
    {
        byte[] returnData = new byte[0];

        try
        {
            // Nothing is read unless the last writeData() succeeded, so a read without a preceding
            // write returns an empty array at once.
            if (!mWritten)
            {
                return returnData;
            }

            byte[] byLen = new byte[2];
            int totalLen = 0;
            int readLen = 0;
            // The loop never sleeps: when mLength is 0 the continue jumps to the while test, so it
            // spins until bytes arrive or cancelled is set.
            do
            {
                if (cancelled)
                {
                    break;
                }

                int curLen = mLength;
                if (curLen == 0)
                {
                    continue;
                }

                // The two length bytes sit at offsets 4 and 5, after the marker bytes at 0 and 1.
                readLen = 4;
                if (curLen >= 6)
                {
                    // A wrong marker byte ends the read with an empty array at once instead of
                    // waiting for more data.
                    if (mReadBuffer[0] != 0x44)
                    {
                        return returnData;
                    }
                    if (mReadBuffer[1] != 0x50)
                    {
                        return returnData;
                    }
                    for (byte i = 0; i < 2; i++)
                    {
                        if(cancelled) {
                            return returnData;
                        }
                        byLen[i] = mReadBuffer[readLen];
                        readLen += 1;
                    }
                    totalLen = BtUtil.parseLength(byLen);
                }

                // Read again because the read thread may have appended bytes since curLen was
                // taken.
                int dataLen = mLength;
                if ((dataLen < 13) && (totalLen != 0))
                {
                    continue;
                }

                // Returns once 12 + totalLen bytes are in; bytes past the frame are ignored.
                if (dataLen >= (12 + totalLen))
                {
                    returnData = new byte[12 + totalLen];
                    System.arraycopy(mReadBuffer, 0, returnData, 0, totalLen + 12);

                    BtUtil.logPacket(returnData);

                    // Byte 11 holds the checksum, the XOR of every other byte. For example
                    // totalLen 3 gives a 15-byte frame, and byte 11 must equal the XOR of bytes
                    // 0–10 and 12–14; a mismatch returns an empty array.
                    byte bLRC = 0;
                    for(int i=0; i<returnData.length; i++)
                        if(i!=11) bLRC ^= returnData[i];

                    if(bLRC != returnData[11]) {
                        returnData = new byte[0];
                    }
                    break;
                }

            }
            while (!cancelled);

            return returnData;

        }
        catch (Exception ex)
        {
            returnData = new byte[0];
        }

        return returnData;
    }

    public final byte[] readMPacket()
    {
        byte[] returnData = new byte[0];
        try
        {
            // Returns at once only when the port is closed and no write succeeded; either one
            // alone lets the loop run.
            if ((!mOpen) && (!mWritten))
            {
                return returnData;
            }
            int lastLen = 0;
            // Spins without pausing until a packet is complete, the length is wrong, the marker is
            // wrong, or cancelled is set.
            while (true)
            {
                int num = mLength;
                if (num > 0 && num != lastLen) {
                    byte[] temp = new byte[num];
                    System.arraycopy(mReadBuffer, 0, temp, 0, num);
                }

                lastLen = num;
                if (num > 3)
                {
                    // In this mode a packet starts with a single marker byte; any other first byte
                    // ends the read with an empty array.
                    if (mReadBuffer[0] != 0x4D)
                    {
                        break;
                    }
                    // Reads byte 2 as unsigned, so a stored -16 becomes 240, before it is combined
                    // with byte 1 into the expected total length.
                    int validNum = (mReadBuffer[2] < 0 ? mReadBuffer[2] + 256 : mReadBuffer[2]);
                    int nLen = AppUtils.calcValue(mReadBuffer[1], 256, validNum, 4);
                    if (nLen == num) {//correct for fixed length
                        returnData = new byte[num];
                        System.arraycopy(mReadBuffer, 0, returnData, 0, num);
                        break;
                    }
                    if(nLen < num) { //not correct length format
                        break;
                    }
                    //need continue looping to get remain string
                }

                // Checked after the length tests, so a packet that completes in the same pass is
                // returned even if a cancel has just arrived.
                if (cancelled) {
                    return new byte[0];
                }
            }
        }
        catch (Exception ex)
        {
            returnData = new byte[0];
            ex.printStackTrace();
        }

        BtUtil.logPacket(returnData);
        return returnData;
    }

    @Override
    public void writeData(byte[] buffer)
    {
        // Clearing the flag and the buffer before sending means the parsers see only bytes that
        // arrive after this request. If the write throws, mWritten stays false and the next
        // readDpPacket returns empty at once.
        mWritten = false;
        clearBuffer();
        try {
            mOutputStream.write(buffer);
            mOutputStream.flush();
            BtUtil.logPacket(buffer);
            mWritten = true;
        } catch (IOException e) {
        }
    }

    /**
     * Runs until stop() clears mOpen or nulls the input stream, and polls available() so that
     * read() is called only when bytes are waiting.
     */
    public class ReadThread extends Thread {
        @Override
        public synchronized void run() {
            try {
                byte[] buffer = new byte[1024];
                int size;
                while (true) {
                    safeSleep(0);
                    InputStream in = mInputStream;
                    if (!mOpen || in == null) return;
                    if (in.available() == 0) continue;
                    size = in.read(buffer, 0, 1024);

                    if (size > 0) {
                        byte[] temp = new byte[size];
                        System.arraycopy(buffer, 0, temp, 0, size);
                        BtUtil.logPacket(temp);
                    }

                    if (size > 0) {
                        synchronized (DpSerialPort.this) {
                        // While the buffer is empty, a chunk whose first byte is zero is dropped
                        // whole, so stored data never starts with 0x00.
                        if(mLength == 0 && buffer[0] == 0x00) continue;
                        // Bytes beyond the 2048-byte buffer are dropped until clearBuffer
                        // resets it.
                        int n = Math.min(size, mReadBuffer.length - mLength);
                        if (n > 0) {
                            System.arraycopy(buffer, 0, mReadBuffer, mLength, n);
                            mLength += n;
                        }
                        if (!TextUtils.isEmpty(null))
                            BtUtil.toHex(mReadBuffer, mLength).toUpperCase();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isOpen() {
        return mOpen;
    }
}
