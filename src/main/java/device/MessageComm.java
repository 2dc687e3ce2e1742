/*
 * Carries framed request/reply exchanges over one switchable transport. receiveRunnable, the
 * reader loop, looks for the 'MF' header and reads the BCD length. It collects whole frames and
 * queues each one whose sequence byte follows the last one sent; other frames are handled as
 * unsolicited messages. sendAndReceive builds a frame from a Request and writes it through the
 * current transport, then waitForReply polls the queue until a matching frame, a cancel, a
 * disconnect or the timeout. Request.sequence is the state both sides share, and Response wraps
 * either the raw reply or a negative CommError code.
 */
package device;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

// Major responsibilities: transport switching, request/response framing, timeout, disconnect handling.
public final class MessageComm {

    /**
     * One object per supported link is created up front; switching links means pointing transport
     * at another of these, which transportType recognises by class.
     */
    public static CommInterface bluetoothTransport = new BluetoothComm();
    public static CommInterface audioTransport = new AudioLink();
    public static CommInterface bleTransport = new BleLink();
    public static CommInterface hidTransport = new UsbHidComm();

    /**
     * The reader loop reads this field on each pass, and each send goes through it, so a change
     * takes effect on the next pass or exchange.
     */
    public static CommInterface transport = bluetoothTransport;

    public static boolean initialized = false;
    public static Context context = null;

    public static Thread recvThread = null;
    /**
     * Checked at the top of each reader-loop pass; destroy sets it so the loop exits and the join
     * there can return.
     */
    public static boolean stopRequested = false;

    // Background reader: reassembles framed messages and queues the replies
    public static Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] buf = new byte[4096]; // receive scratch buffer
            // n and mtotallen persist across passes, so a frame that arrives over several reads is
            // built up piece by piece; n == 0 means the loop is still looking for a header.
            int n = 0; // number of bytes read so far
            int mtotallen = 0; // full message length
            int cmd = 0; // command code parsed from the header

            Log.w("MessageComm", "recv runnable ");
            while (!stopRequested) {
                // While the link is down the loop only sleeps, keeping any partial frame state for
                // when the link returns.
                if (!transport.isConnected()) {
                    ByteUtils.sleepMillis(10);
                    continue;
                }

                try {
                    int navailable = transport.available();
                    if (navailable > 0) {
                        Log.w("MessageComm", "ReceiveData: available=" + transport.available());
                        // Header search reads one byte at a time until 'M' is followed by 'F'; a
                        // non-matching byte, or an 'M' followed by anything else, is dropped and
                        // the search resumes on the next pass.
                        if (n == 0 && transport.read(buf, 0, 1) == 1) {
                            if (buf[0] == 'M') {
                                if (transport.read(buf, 1, 1) == 1) {
                                    if (buf[1] == 'F') {
                                        n = 2;
                                        mtotallen = 0;
                                    }
                                }
                            }
                        }
                        // Reads the two length bytes, possibly over several passes, since read may
                        // return fewer bytes than asked.
                        if (n >= 2 && n < 4) {
                            n += transport.read(buf, n, 4 - n);
                            if (n == 4) {
                                // Length is BCD-encoded, two decimal digits per byte, high byte first
                                String slow = String.format("%02X", buf[3] & 0xff);
                                String shight = String.format("%02X", buf[2] & 0xff);
                                try {
                                    int len_low = Integer.parseInt(slow);
                                    int len_high = Integer.parseInt(shight);
                                    // The 6 counts 'M', 'F', the two length bytes, the guard byte
                                    // and the checksum; the length value covers '/', the two
                                    // command bytes, the sequence byte and the body. For
                                    // buf[2]=0x01 and buf[3]=0x25 the strings are "01" and "25",
                                    // giving 125 and a total of 131 bytes.
                                    mtotallen = 2 + 2 + 1 + 1 + len_low + len_high * 100;
                                } catch (NumberFormatException ex) {
                                    // A nibble above 9 formats as a letter, so parseInt throws,
                                    // and the zero length makes the check below drop the header.
                                    mtotallen = 0;
                                }
                                // Rejects lengths too short to be a frame or too long for the
                                // 4096-byte buffer, and goes back to looking for a header.
                                if (mtotallen <= 4 || mtotallen > buf.length) {
                                    n = 0;
                                    mtotallen = 0;
                                }
                            }
                        }

                        if (n >= 4) {
                            // Asks only for the bytes still missing, so the read stops at the end
                            // of this frame and leaves the next one on the link.
                            n += transport.read(buf, n, mtotallen - n);
                            if (n == mtotallen) {
                                // A reply must carry the sequence after the last one sent. buf[7]
                                // is a signed byte, so when the sent sequence is 127 the expected
                                // 128 cannot match, and the check below accepts the wrapped value
                                // 0 instead.
                                boolean ret = (Request.sequence + 1 == buf[7]);
                                if (Request.sequence == 127 && buf[7] == 0) {
                                    ret = true;
                                }

                                if (ret) {
                                    // The frame is copied out because buf is reused for the next
                                    // frame.
                                    QueuedMessage entry = new QueuedMessage();
                                    entry.data = new byte[n];
                                    entry.length = n;
                                    ByteUtils.copyAll(entry.data, buf, n);

                                    Log.w("MessageComm", "queueMessage data:" + entry.length);
                                    messageQueue.add(entry);
                                } else {
                                    // Frames that do not answer the pending request are treated as
                                    // unsolicited messages and dispatched on the command held in
                                    // bytes 5 and 6.
                                    cmd = 0;
                                    if (mtotallen > 7)
                                        cmd = (buf[5] & 0xff) * 256 + (buf[6] & 0xff);

                                    if (cmd != 7595)
                                        ByteUtils.logHex("MessageComm", "handlerecv:", buf, n);

                                    switch (cmd) {
                                        // Command 7595 carries text: a two-byte BCD length at
                                        // offsets 10-11, read as four decimal digits, followed by
                                        // GBK bytes from offset 12. A length that is not decimal,
                                        // or one that runs past the frame, leaves the text empty.
                                        case 7595:
                                            byte[] mdata = new byte[0];
                                            String s6 = String.format("%02x%02x", buf[10], buf[11]);
                                            try {
                                                int len = Integer.parseInt(s6);
                                                if (12 + len <= n) {
                                                    mdata = new byte[len];
                                                    ByteUtils.copyBytes(mdata, 0, buf, 12, len);
                                                }
                                            } catch (NumberFormatException ex) {
                                            }
                                            String text = new String(mdata, Charset.forName("GBK"));
                                            Log.v("Terminal", text);
                                            break;
                                        case 32778:
                                        case 36885:
                                            if (cmd == 32778) {
                                                byte setting = buf[10];
                                                Locale locale = PosController.locale;
                                            } else {
                                                Locale locale = PosController.locale;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // Resets for the next header search, whether or not the frame was
                                // queued.
                                n = 0;
                                mtotallen = 0;
                                cmd = 0;
                            }
                        }
                    } else {
                        // With nothing available the loop backs off briefly instead of spinning.
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                    // A failing read keeps n and mtotallen, so after the 300 ms pause the next
                    // pass continues the same frame.
                    Log.e("MessageComm", "socket read fail." + e.getMessage());
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                ByteUtils.sleepMillis(10);
            }
        }
    };

    /**
     * Filled by the reader loop and drained by waitForReply; the concurrent queue lets the two
     * threads share it without further locking.
     */
    public static ConcurrentLinkedQueue<QueuedMessage> messageQueue = new ConcurrentLinkedQueue<QueuedMessage>();

    /**
     * Cleared at the start of each exchange; waitForReply checks it on every poll and ends the
     * wait with USERCANCELERROR once it is set.
     */
    public static boolean userCancelled = false;

    /**
     * Negative codes returned in place of a byte count in the int that sendAndReceive passes to
     * Response; Response.getStatus maps them back to ResultCode values.
     */
    public enum CommError {
        CONNECTERROR(-1), SENDERROR(-2), RECVTIMEOUTERROR(-3),

        USERCANCELERROR(-4), DISCONNECTERROR(-5), OTHERERROR(-7);


        public int code = -7;

        CommError(int code) {
            this.code = code;
        }
    }

    /**
     * One complete frame copied from the reader's buffer; the reader loop sets length equal to
     * data.length.
     */
    public static final class QueuedMessage {
        public byte[] data;
        public int length;
    }

    // Sends a request and waits for the response
    public static synchronized Response sendAndReceive(Request req, int timeout) {

        // With the link closed the call fails before any frame is built; Response.getStatus turns
        // SENDERROR into CONNDISCONNECT.
        if (!transport.isConnected()) {
            return new Response(null, CommError.SENDERROR.code);
        }

        // First serialize the request into the protocol byte stream
        int sendLen = 0;
        byte[] sendByte = new byte[4096];
        byte[] recvByte = new byte[4096];

        // Build the message body
        if (req != null) {
            // The chunks are written back to back in the order they were added.
            List<byte[]> body = req.chunks;

            byte[] tmp = null;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                for (byte[] m : body) {
                    bos.write(m);
                }
                bos.flush();
                tmp = bos.toByteArray();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }

            int length1 = tmp.length;
            sendByte[sendLen++] = 'M';
            sendByte[sendLen++] = 'F';

            // High byte of the length
            int bcd = length1 + 4; // length field value
            // The length value is the body length plus 4 (for '/', the two command bytes and the
            // sequence byte), written as four BCD digits. A 121-byte body gives 125: the high part
            // 1 becomes 0x01, and the low part 25 becomes (2 << 4) + 5 = 0x25.
            int mod_high = bcd / 100 & 0xff;
            mod_high = (mod_high / 10 << 4) + mod_high % 10;
            sendByte[sendLen++] = (byte) (mod_high & 0xFF);

            // Low byte of the length
            int mod_low = bcd % 100 & 0xff;
            mod_low = (mod_low / 10 << 4) + mod_low % 10;
            sendByte[sendLen++] = (byte) (mod_low & 0xFF);

            sendByte[sendLen++] = '/';

            int cmd = req.command;
            // The command goes out big-endian; 7432 becomes 0x1D, 0x08.
            sendByte[sendLen++] = (byte) ((cmd / 256) & 0xFF);
            sendByte[sendLen++] = (byte) ((cmd % 256) & 0xFF);

            if (Request.sequence == -1) {
                // If the sequence number has not been initialized, take a random one
                Random random = new Random();
                int rand = random.nextInt();
                // Masking keeps the starting value in 0-127, the range the reply check in the
                // reader loop expects.
                rand = rand & 0x7f;
                Request.sequence = rand;
            }

            if (Request.sequence == 127) {
                // Reset the sequence number when it reaches the limit
                Request.sequence = 0;
            } else {
                Request.sequence++;
            }

            // The frame carries the new sequence, and the reader accepts a reply only if it
            // carries this value plus one, or 0 after 127.
            sendByte[sendLen++] = (byte) (Request.sequence & 0xFF);

            // Append the message body
            for (int i = 0; i < length1; i++) {
                sendByte[sendLen++] = tmp[i];
            }

            // Append the guard byte
            sendByte[sendLen++] = 2;

            // Build the field over which the checksum must be computed
            byte[] data = new byte[sendLen - 2];
            int j = 0;
            // Starts at 2 so that 'M' and 'F' are left out; the range runs from the length bytes
            // through the guard byte.
            for (int i = 2; i < sendLen; i++) {
                data[j++] = sendByte[i];
            }

            // Compute the simple XOR checksum
            byte lsr = 0;
            for (int c = 0; c < j; c++) {
                lsr = (byte) ((lsr) ^ (data[c]));
            }
            // The checksum byte itself is not part of the XOR.
            sendByte[sendLen++] = lsr;

        }

        Log.d("MessageComm", "blue_comm_prc sendandrecv start");
        int recvLen;
        synchronized (MessageComm.class) {
            // Reset before the wait so that a cancel left over from an earlier exchange does not
            // end this one.
            userCancelled = false;

            try {
                transport.clearBuffer();

                long start_time = System.currentTimeMillis();
                int roff = 0;

                int len;

                long current_time = System.currentTimeMillis();

                // Writes go out in pieces of at most 512 bytes, with a 300 ms pause after a full
                // piece and 100 ms after the last. write2 may send fewer bytes than asked, so roff
                // advances by what it reports. The 10 s cap is checked only before each write.
                while (roff < sendLen) {
                    // Send up to 512 bytes per write2 call; anything over 10s fails.
                    if (System.currentTimeMillis() - current_time >= 10000) {
                        break;
                    }
                    len = sendLen - roff;
                    if (len > 512) {
                        len = 512;
                        int realLen = transport.write2(sendByte, roff, len);
                        roff += realLen;
                        ByteUtils.sleepMillis(300);
                    } else {
                        int realLen = transport.write2(sendByte, roff, len);
                        roff += realLen;
                        ByteUtils.sleepMillis(100);
                    }
                }
                // A short send, caused by the time cap, skips the wait and reports SENDERROR.
                if (roff == sendLen) {
                    SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
                    if (PosController.enabled)
                        ByteUtils.logHex("MessageComm", "MFM60SEND(" + sf.format(new Date()) + "):", sendByte, sendLen);

                    // Waits up to timeout ms and returns the reply length or a negative CommError
                    // code.
                    recvLen = waitForReply(timeout, recvByte);
                    if (recvLen > 0) {
                        if (PosController.enabled)
                            ByteUtils.logHex("MessageComm", "MFM60RECV(" + sf.format(new Date()) + "):", recvByte, recvLen);
                    }

                    long current_end = System.currentTimeMillis();
                    long time = current_end - start_time;
                    Log.w("MessageComm", String.format("t=%d sendlen=%d recvlen=%d  d= %d ", time, sendLen, recvLen, (sendLen + recvLen) * 1000 / time) + " mRecvHeaderData=" + RecvState.recvHeaderData);
                } else {
                    recvLen = CommError.SENDERROR.code;
                }
            } catch (Exception e) {
                e.printStackTrace();
                recvLen = CommError.OTHERERROR.code;
            }
        }

        // If the link was lost during the wait, the controller's connection is torn down once the
        // lock has been released.
        if (recvLen == CommError.DISCONNECTERROR.code) {
            Log.w("MessageComm", "TRANSERROR.DISCONNECTERROR disconnectPos");
            PosController.disconnect();
        }
        Log.d("MessageComm", "blue_comm_prc sendandrecv end");
        Response response = new Response(recvByte, recvLen);
        Log.d("MessageComm", "blue_comm_prc MessageRecv end");
        // After a user cancel, command 7432 is sent with a 1500 ms timeout; if that exchange
        // succeeds, its first payload byte is read.
        if (response.getStatus() == ResultCode.CANCEL) {
            Response cancelResponse = sendAndReceive(new Request(7432), 1500);
            if (cancelResponse.getStatus() == ResultCode.NOERROR) {
                cancelResponse.readByte();
            }
        }
        return response;
    }

    /**
     * Polls the reply queue every 10 ms and takes frames in arrival order. A frame whose sequence
     * byte is not the last sent plus one (or 0 after 127) is discarded and polling goes on. Cancel
     * is checked before disconnect, so a cancel wins when both hold.
     */
    public static int waitForReply(int timeoutMillis, byte[] output) {
        long start_time2 = System.currentTimeMillis();
        while (System.currentTimeMillis() - start_time2 < timeoutMillis) {
            if (userCancelled) {
                return CommError.USERCANCELERROR.code;
            }
            if (!transport.isConnected()) {
                return CommError.DISCONNECTERROR.code;
            }
            if (!messageQueue.isEmpty()) {
                QueuedMessage m = messageQueue.poll();
                boolean ret = (Request.sequence + 1 == m.data[7]);
                ByteUtils.copyAll(output, m.data, m.length);

                if (Request.sequence == 127 && m.data[7] == 0) {
                    ret = true;
                }

                if (ret) {
                    return m.length;
                }
            }
            ByteUtils.sleepMillis(10);

        }

        // After the deadline the same checks run once more, so a late cancel or disconnect is
        // reported instead of a timeout.
        if (userCancelled) {
            return CommError.USERCANCELERROR.code;
        }
        if (!transport.isConnected()) {
            return CommError.DISCONNECTERROR.code;
        }
        return CommError.RECVTIMEOUTERROR.code;
    }

    /**
     * Uses a 5000 ms reply timeout.
     */
    public static Response send(Request request) {
        return sendAndReceive(request, 5 * 1000);
    }

    /**
     * Any transport that is not one of the three other link classes reports BLUETOOTH.
     */
    public static TransportType transportType() {
        if (transport instanceof BleLink) {
            return TransportType.BLE;
        }
        if (transport instanceof AudioLink) {
            return TransportType.AUDIO;
        }
        if (transport instanceof UsbHidComm) {
            return TransportType.HID;
        }
        return TransportType.BLUETOOTH;
    }

    /**
     * The stop flag is set before the join so the reader loop can exit, and the transport is
     * destroyed only after that; initialized is cleared even if one of these steps throws.
     */
    public static void destroy() {
        Log.w("MessageComm", "destory " + transportType().name());
        try {
            stopRequested = true;
            if (recvThread != null) {
                recvThread.join();
                recvThread = null;
            }
            transport.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = false;
    }
}
