/*
 * Base for reader links. Subclasses supply raw readData and writeData, and this class builds
 * request and reply handling on top of them. A reply is awaited by starting a ReceiveTask that
 * calls readData on its own thread and sets received. Meanwhile the caller sleeps 1 ms per pass
 * until received, a timeout or cancellation. exchange adds the protocol loop: it answers 35
 * replies with 34 polls and joins runs of 54 replies into one 36 frame.
 */
package app.bluetooth;

import android.content.Context;

import app.util.BtUtil;

public abstract class BaseAdapter {


    /**
     * Controller whose enabled, suspended and resetState fields exchange reads and writes.
     */
    public AdapterController terminal;
    /**
     * Set last by ReceiveTask once readData returns; the waiting loops poll it.
     */
    public boolean received = false;
    /**
     * Ends the waiting loops early; set on timeout here and by subclasses on stop or thread
     * failure.
     */
    public boolean cancelled = false;
    /**
     * While true, exchange stops answering 35 replies with polls.
     */
    public boolean running;
    /**
     * Frame built by ReceiveTask from payload, or the rebuilt 36 frame from exchange.
     */
    public ApduFrame response = null;
    public boolean waiting = false;
    public Context context;
    public boolean resetPending = true;
    public boolean autoRetry = true;
    public int timeout = 20;
    public int index = 0;
    public int mode = 1;
    public boolean bassEnabled = true;
    /**
     * Raw bytes from the last readData; waitForResponse returns them unparsed.
     */
    public byte[] payload = new byte[0];
    /** Replies come in the framed ("DP") format rather than the plain one. */
    public boolean frameProtocol;
    /** Bond with the reader before connecting; how often, and how, to retry the bond. */
    public boolean bondRequired;
    public int bondAttempts;
    public int bondStrategy;
    public boolean busy;
    /**
     * An interrupt is printed and swallowed, so the wait just ends early.
     */
    public static void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.toString();
            e.printStackTrace();
        }
    }
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    public void sendCommand(CommandFrameBuilder commandFrameBuilder) {
        this.waiting = false;
        ApduFrame apduFrame = commandFrameBuilder.frame;
        byte[] data = apduFrame != null ? apduFrame.bytes : new byte[0];
        writeData(data);
    }

    public boolean attach(Context context) {
        this.context = context;
        return true;
    }





    public int expectedLength = 0;

    public byte[] frameBuffer = new byte[0];

    public int bufferLength = 0;

    /**
     * Each pass sleeps 1 ms and takes one off the count, so the wait is at least as long as asked.
     * On timeout or cancel it sets cancelled, interrupts and joins the reader, and returns an
     * empty array.
     */
    public byte[] waitForResponse(int timeoutSeconds) {
        byte[] data = new byte[0];
        this.cancelled = false;
        this.response = null;
        this.received = false;
        this.payload = new byte[0];
        Thread thread = new Thread(new ReceiveTask());
        thread.start();
        int millisLeft = timeoutSeconds * 1000;
        while (true) {
            if (this.received) {
                data = this.payload;
                break;
            }
            millisLeft--;
            sleepMillis(1);
            // The join ends only once readData returns, which depends on the subclass checking
            // cancelled, as AudioModemLink.readData does.
            if (millisLeft == 0 || this.cancelled) {
                this.cancelled = true;
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                }
                return data;
            }
        }
        return data;
    }
    /**
     * Returns a ResponseFrame only for a non-empty frame that passes isValid. Empty, invalid,
     * timed-out and cancelled reads all give null.
     */
    public final ResponseFrame receivePacket(int timeoutSeconds) {
        this.cancelled = false;
        ResponseFrame responseFrame = null;
        this.response = null;
        this.received = false;
        this.payload = new byte[0];
        Thread thread = new Thread(new ReceiveTask());
        thread.start();
        int millisLeft = timeoutSeconds * 1000;
        while (true) {
            if (this.received) {
                ApduFrame apduFrame = this.response;
                if (apduFrame != null) {
                    if (apduFrame.bytes.length != 0) {
                        if (this.response.isValid()) {
                            responseFrame = new ResponseFrame(this.response);
                        } else {
                        }
                        return responseFrame;
                    }

                }
                return null;
            }
            millisLeft--;
            sleepMillis(1);
            if (millisLeft == 0 || this.cancelled) {
                break;
            }
        }
        this.cancelled = true;
        try {
            thread.interrupt();
            thread.join();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Receives with five extra seconds; no reply calls onReset and returns null. The normal end,
     * and any exception, also calls onReset and sets resetPending. An early return during a
     * controller reset skips both.
     */
    public ResponseFrame exchange(int timeoutSeconds) {
        ResponseFrame responseFrame = null;
        int assembledLength;
        int firstTimeout = timeoutSeconds + 5;
        try {
            responseFrame = receivePacket(firstTimeout);
            if (responseFrame == null) {
                this.resetPending = true;
                onReset();
                return responseFrame;
            }
            this.cancelled = false;
            int pollsLeft = firstTimeout * 1000;
            while (responseFrame.getCommandCode() == 35 && !this.running) {
                // On every pass while the reader keeps replying 35, terminal.enabled is copied
                // into terminal.suspended.
                if (this.terminal.enabled) {
                    this.terminal.suspended = true;
                } else {
                    this.terminal.suspended = false;
                }
                // pollsLeft counts passes, and each pass also waits for a full reply, so a cancel
                // or a non-35 reply usually ends the loop first.
                pollsLeft--;
                sleepMillis(1);
                if (pollsLeft == 0 || this.cancelled) {
                    responseFrame = null;
                    break;
                }
                // Example: timeoutSeconds 10 gives 15 seconds for the first receive and 28 seconds
                // for each of these.
                sendCommand(new CommandFrameBuilder(34, 0, 0, 15));
                // cleared first so that a failed receive leaves no frame
                responseFrame = null;
                responseFrame = receivePacket(timeoutSeconds + 13 + 5);
                // A missing reply while the controller is resetting ends exchange at once.
                if (responseFrame == null && this.terminal.resetState == AdapterController.ResetState.RESETING) {
                    return null;
                }
                if (responseFrame != null || this.running) {
                    continue;
                }
                // With no reply and not running, one final 34 with parameter 12 is sent; its
                // reply, or null after two seconds, becomes the result.
                sendCommand(new CommandFrameBuilder(34, 0, 0, 12));
                responseFrame = receivePacket(2);
                break;
            }
            // 15000 passes of at least 10 ms each, roughly 150 seconds plus receive time.
            int chunkPollsLeft = 15000;
            // a response split over several 54 frames is collected and rebuilt as one 36 frame
            if (responseFrame != null && responseFrame.getCommandCode() == 54) {
                // Bytes 0 and 1 of the first chunk are carried into the rebuilt frame.
                int index = responseFrame.frame.getByte(0);
                int index2 = responseFrame.frame.getByte(1);
                // Chunks are appended in arrival order; if their total passes 20480 bytes,
                // arraycopy throws and the catch below takes over.
                byte[] assembled = new byte[20480];
                byte[] readBytes = responseFrame.readBytes(0, responseFrame.getLength());
                System.arraycopy(readBytes, 0, assembled, 0, responseFrame.getLength());
                assembledLength = 0 + responseFrame.getLength();
                // The reply that ends the run is also appended, because the code check comes after
                // the copy.
                while (responseFrame.getCommandCode() == 54) {
                    chunkPollsLeft--;
                    sleepMillis(10);
                    if (chunkPollsLeft == 0 || this.cancelled) {
                        responseFrame = null;
                        break;
                    }
                    sendCommand(new CommandFrameBuilder(54, 0, 0, 15));
                    responseFrame = null;
                    responseFrame = receivePacket(20);
                    // A lost chunk drops the whole reply: responseFrame stays null, so the rebuild
                    // below is skipped.
                    if (responseFrame == null) {
                        break;
                    }
                    System.arraycopy(responseFrame.readBytes(0, responseFrame.getLength()), 0, assembled, assembledLength, responseFrame.getLength());
                    assembledLength += responseFrame.getLength();
                }
                if (responseFrame != null) {
                    byte[] combined = new byte[assembledLength];
                    System.arraycopy(assembled, 0, combined, 0, assembledLength);
                    // The single 36 frame gets the kept bytes, 15 in byte 2 and the joined
                    // payload; its computed checksum is then written into the last byte.
                    this.response = new ApduFrame(20480);
                    this.response.setCommandCode((byte) 36);
                    this.response.setByte(0, (byte) index);
                    this.response.setByte(1, (byte) index2);
                    this.response.setByte(2, (byte) 15);
                    this.response.setPayload(combined);
                    ApduFrame apduFrame = this.response;
                    byte computeChecksum = apduFrame.computeChecksum();
                    byte[] frameBytes = apduFrame.bytes;
                    frameBytes[frameBytes.length - 1] = computeChecksum;
                    responseFrame = new ResponseFrame(this.response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onReset();
        this.resetPending = true;
        return responseFrame;
    }
    /**
     * Hook that exchange calls when it finishes or gets no first reply; empty here.
     */
    public void onReset() {
    }

    /**
     * Parses bytes already in hand. Returns null for empty or invalid input.
     */
    public ResponseFrame parsePacket(byte[] data) {
        ResponseFrame responseFrame;
        ApduFrame apduFrame = new ApduFrame(data);
        if (apduFrame.bytes.length == 0) {
            return null;
        }
        if (apduFrame.isValid()) {
            responseFrame = new ResponseFrame(apduFrame);
            BtUtil.bytesToString(responseFrame.getRawBytes());
        } else {
            responseFrame = null;
        }
        return responseFrame;
    }

    public abstract String getDeviceName();
    public abstract boolean isOpen();

    public abstract byte[] readData();

    public abstract void writeData(byte[] data);

    public abstract boolean start2();
    public abstract void stop();
    public abstract void release();
    public void onMessage(String message) {
    }

    public enum ResultCode {
        SUCCESS,
        FAIL,
        LOWPOWER,
        PACKED_ERROR,
        AGAIN,
        USBRECONNECT
    }


    /**
     * Runs one blocking readData and publishes payload, then response, then received. If readData
     * throws, received stays false and the caller waits out its timeout.
     */
    public class ReceiveTask implements Runnable {
        private ReceiveTask() {
        }
        public void run() {
            try {
                BaseAdapter channel = BaseAdapter.this;
                channel.payload = channel.readData();
                channel.response = new ApduFrame(channel.payload);
                channel.received = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void setDeviceName(String name);

    /** A complete frame read from the link, as a reply. */
    public ResponseFrame parseResponse(byte[] data) {
        return new ResponseFrame(new ApduFrame(data));
    }
}
