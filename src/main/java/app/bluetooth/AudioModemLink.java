/*
 * Runs a data link over audio: outgoing bytes are encoded by the kernel into sound for an
 * AudioTrack, and recorded sound is fed back to the kernel for decoding. start2 picks per-device
 * tuning from VolumeController, passes thresholds to the kernel, and starts one playback thread
 * and one recording thread at 44100 Hz, 16-bit. writeData runs initModem once per open, then sends
 * the bytes and polls kernel status until the send completes. A completed send sets ready, which
 * readData needs before it collects a framed reply. stop() raises the shared flags that end every
 * loop, then joins both threads.
 */
package app.bluetooth;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.os.Process;

import com.dspread.xpos.A01Kernel;

import java.util.Hashtable;

import app.util.BtUtil;

/**
 * Its public fields are shared state: PlayTask and RecordTask read and write them through the
 * outer instance, while the caller's thread runs the send and receive methods.
 */
public class AudioModemLink extends BaseAdapter {
    public static AudioModemLink instance = null;

    public AudioRecord recorder;




    /**
     * Set by startPlayback; the track buffer is this value times playBufferSize.
     */
    public int minBufferSize;
    /**
     * At least 4096 bytes; RecordTask reads chunks ten times this size.
     */
    public int recordBufferSize;




    public AudioTrack track;

    public A01Kernel kernel = null;
    /**
     * Set by start2 and cleared by stop() or by either task when it fails; while true, start2 only
     * updates its settings.
     */
    public boolean opened = false;

    public Thread playThread = null;
    public Thread recordThread = null;
    /**
     * Each flag is polled by its task's loop, so setting it ends that thread after its current
     * pass.
     */
    public boolean stopRecording = false;
    public boolean stopPlaying = false;
    /**
     * True only after initModem or writeData sees its expected kernel status; readData returns an
     * empty array while false.
     */
    public boolean ready = false;
    /**
     * While set, writeData first runs initModem; it is cleared only after that succeeds.
     */
    public boolean needsInit = false;

    /**
     * Multiplier on the minimum track buffer; start2 replaces the default with its bufferFactor.
     */
    public int playBufferSize = 2;
    /**
     * Configuration bytes passed to java_mobile_para_cfg; start2 fills them from a
     * VolumeController.commandTable row.
     */
    public byte[] params = new byte[0];
    public BassBoost bassBoost = null;
    /**
     * Checked on each 100 ms poll in initModem and writeData, so stop() or a task failure ends
     * those waits early.
     */
    public boolean aborted = false;



    public AudioModemLink() {
        kernel = A01Kernel.a();
        needsInit = true;
    }
    /**
     * A return below 4096 from getMinBufferSize is raised to 4096, including a negative error
     * code. For example, 3528 becomes 4096, and the task then reads 40960 bytes at a time.
     */
    public final void startRecording(int sampleRateInHz, int channelConfig, int audioFormat) {
        recordBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (recordBufferSize < 4096) {
            recordBufferSize = 4096;
        }
        recorder = new AudioRecord(1, sampleRateInHz, channelConfig, audioFormat, recordBufferSize);
        // Reset before the thread starts; otherwise a flag left by an earlier stop() would end the
        // loop at once.
        stopRecording = false;
        recordThread = new Thread(new RecordTask(recorder, recordBufferSize * 10));
        recordThread.start();
    }
    public final void startPlayback(int sampleRateInHz, int channelConfig, int audioFormat) {

        minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // With bufferFactor 2 and a minimum of 7056 bytes, the stream buffer is 14112 bytes.
        track = new AudioTrack(3, sampleRateInHz, channelConfig, audioFormat, minBufferSize * playBufferSize, AudioTrack.MODE_STREAM);
        // The BassBoost effect is attached to this track's session at strength 0, and only when
        // bassEnabled was set from VolumeController.enabled.
        if (this.bassEnabled) {
            bassBoost = new BassBoost(0, this.track.getAudioSessionId());
            bassBoost.setStrength((short) 0);
            bassBoost.setEnabled(true);
        }


        stopPlaying = false;
        playThread = new Thread(new PlayTask(this.track));
        playThread.start();
    }

    /**
     * Resets the kernel, sends params, then polls status every 100 ms for up to three rounds of 11
     * polls, about 3.3 s in all. It returns true when the status reads 4, and false on abort,
     * timeout or any exception.
     */
    public final boolean initModem() {
        this.ready = false;
        this.aborted = false;
        try {
            this.kernel.java_mobile_init();
            this.kernel.java_mobile_para_cfg(this.params);
            // up to three rounds of 11 status polls, sending the parameters again between rounds
            int roundsLeft = 3;
            while (roundsLeft != 0) {
                for (int i = 0; i <= 10; i++) {
                    if (this.aborted) {
                        return false;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The string is fetched and discarded before each status read.
                    this.kernel.java_mobile_get_string();
                    if (this.kernel.java_mobile_pull_status() == 4) {
                        this.ready = true;
                        return true;
                    }
                }
                roundsLeft--;
                // No resend after the last round, which goes straight to the false return.
                if (roundsLeft != 0) {
                    this.kernel.java_mobile_para_cfg(this.params);
                }
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    public boolean isOpen() {
        return this.opened;
    }
    /**
     * Picks a decode-config index, a play-buffer factor and two jump thresholds from the device
     * brand and model. When already opened it stops after applying them; otherwise it opens the
     * link and starts both audio threads.
     */
    public boolean start2() {

        // The defaults, index 3 with thresholds 50 and 200, survive only where a branch leaves
        // them; the final else branch still moves the index to 0.
        int negative = 50;
        int positive = 200;
        int i = 3;
        int bufferFactor;
        boolean started = true;
        // audio settings for specific phone models
        try {
            // A null brand or model throws here; the catch below falls back to index 0 and factor
            // 2.
            if (VolumeController.brand.toLowerCase().equals("alps") && VolumeController.model.toUpperCase().equals("QDB_E11")) {
                positive = 1600;
                i = 1;
                negative = 20;
                bufferFactor = 2;
            } else if (VolumeController.brand.toLowerCase().equals("samsung") && VolumeController.model.equals("SM-N9109W")) {
                bufferFactor = 2;
                negative = 8;
                positive = 500;
                i = 0;
            } else if (VolumeController.brand.toLowerCase().equals("htc") && VolumeController.model.startsWith("HTC 802t")
                    || VolumeController.brand.toLowerCase().equals("huawei") && VolumeController.model.startsWith("HUAWEI P7")
                    || VolumeController.brand.toLowerCase().equals("huawei") && VolumeController.model.startsWith("PE-TL")) {
                i = 0;
                negative = 20;
                bufferFactor = 2;
            } else if (VolumeController.brand.toUpperCase().equals("UOOGOU") && VolumeController.model.toUpperCase().equals("UOOGOU")) {
                negative = 8;
                i = 0;
                bufferFactor = 1;
            } else if (VolumeController.brand.equals("Honor") && VolumeController.model.equals("Che1-CL20")
                    || VolumeController.brand.equals("Huawei") && VolumeController.model.equals("C8817D")
                    || VolumeController.brand.equals("samsung") && VolumeController.model.equals("SM-G5308W")
                    || (VolumeController.brand.equals("samsung") && VolumeController.model.startsWith("SM-A5")
                    || VolumeController.brand.equals("Xiaomi") && VolumeController.model.startsWith("201"))) {
                bufferFactor = 2;
            } else if (VolumeController.brand.equals("docomo") && VolumeController.model.startsWith("SO-03F")) {
                // Turning audio control off here later makes bassEnabled false, so no BassBoost is
                // created.
                VolumeController.enabled = false;
                bufferFactor = 1;
            } else if (VolumeController.brand.equals("samsung") && VolumeController.model.toUpperCase().equals("SM-N9008")) {
                negative = 8;
                positive = 500;
                i = 0;
                bufferFactor = 1;
            } else {
                i = 0;
                bufferFactor = 2;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            i = 0;
            bufferFactor = 2;
        }

        String volumeOverride = VolumeController.volumeOverride;
        if (volumeOverride != null && !"".equals(volumeOverride)) {
            VolumeController.adjustVolume();
        }
        // The index must be a valid row of commandTable; the values used here range from 0 to 3.
        byte[] paras = VolumeController.commandTable[i];

        // The settings go into the table and straight back out; the "negatvie" key must be spelled
        // the same in put and get.
        Hashtable hashtable = new Hashtable();
        hashtable.put("audio_decode_config_index", Integer.valueOf(i));
        hashtable.put("PLAY_BUF_SIZE_COO", Integer.valueOf(bufferFactor));
        hashtable.put("positive", Integer.valueOf(positive));
        hashtable.put("negatvie", Integer.valueOf(negative));
        hashtable.put("audioControl", Boolean.valueOf(VolumeController.enabled));
        hashtable.put("paras", paras);

        this.playBufferSize = ((Integer) hashtable.get("PLAY_BUF_SIZE_COO")).intValue();
        i = (Integer) hashtable.get("audio_decode_config_index");
        int intValue1 = (Integer) hashtable.get("positive");
        int intValue2 = (Integer) hashtable.get("negatvie");
        this.bassEnabled = ((Boolean) hashtable.get("audioControl")).booleanValue();
        this.params = (byte[]) hashtable.get("paras");

        BtUtil.bytesToString(this.params);
        // The thresholds are applied on every call, even when the link is already open.
        this.kernel.java_set_jump_threshold_positive(intValue1, intValue2);


        if (this.opened) {
            return true;
        }

        this.kernel.java_mobile_init();
        this.opened = true;
        this.ready = false;
        // needsInit is set so that the next writeData runs initModem with the newly chosen params.
        this.needsInit = true;
        try {
            // If either start throws, the method returns false, but opened stays true, so stop()
            // is still the way to tear down.
            startPlayback(44100, 2, AudioFormat.ENCODING_PCM_16BIT);
            startRecording(44100, 2, AudioFormat.ENCODING_PCM_16BIT);
        } catch (Exception e) {
            e.printStackTrace();
            started = false;
        }
        return started;
    }

    public void stop() {
        // aborted and cancelled end the polling loops in initModem, writeData and readData, so the
        // joins below are not held up by a pending exchange.
        this.aborted = true;
        this.cancelled = true;
        this.stopRecording = true;
        if (this.recordThread != null) {
            try {
                this.recordThread.interrupt();
                // Waiting here lets RecordTask finish its stop and release before the reference is
                // dropped.
                this.recordThread.join();
                this.recordThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recorder = null;

        this.stopPlaying = true;
        if (this.playThread != null) {
            try {
                this.playThread.interrupt();
                // PlayTask releases the track itself when it exits normally, so only the reference
                // is cleared after the join.
                this.playThread.join();
                this.playThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.bassBoost != null) {
            this.bassBoost.release();
        }
        this.track = null;
        this.opened = false;
    }
    /**
     * Returns one complete frame received after a successful send, or an empty array if not ready,
     * cancelled, or on any exception.
     */
    public byte[] readData() {
        try {
            if (!this.ready) {
                return new byte[0];
            }
            byte[] header = new byte[3];
            byte[] buffer = new byte[2048];
            int received = 0;
            int frameLength = 0;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Received text is polled every 500 ms and appended to a 2048-byte buffer until the
            // frame is complete.
            this.kernel.java_mobile_init_receive();
            while (!this.cancelled) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] chunk = this.kernel.java_mobile_get_string();
                if (chunk == null || chunk.length <= 0) {
                    // An empty poll asks the kernel to continue receiving.
                    this.kernel.java_mobile_conntinue_receive();
                } else {
                    System.arraycopy(chunk, 0, buffer, received, chunk.length);
                    received += chunk.length;
                }
                // The length is recomputed on every pass once more than 3 bytes are held and the
                // first byte is 77.
                if (received > 3 && buffer[0] == (byte) 77) {
                    System.arraycopy(buffer, 0, header, 0, 3);
                    // total frame length from the two length bytes after the 77 header
                    frameLength = (header[2] < 0 ? header[2] + 256 : (int) header[2]) + header[1] * 256 + 1 + 3;
                }
                // With header bytes 77, 1 and 5 the length is 5 + 256 + 1 + 3 = 265, so the loop
                // continues until at least 265 bytes have arrived. Any extra bytes after that are
                // dropped.
                if (frameLength != 0 && received >= frameLength) {
                    byte[] frame = new byte[frameLength];
                    System.arraycopy(buffer, 0, frame, 0, frameLength);
                    return frame;
                }
            }
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Sends one block of bytes and waits for the kernel to report the send done. On success ready
     * is set, so a following readData can collect the reply.
     */
    public void writeData(byte[] data) {

        BtUtil.bytesToString(data);
        try {
            if (this.needsInit) {
                if (initModem()) {
                    this.needsInit = false;
                } else {
                    this.ready = false;
                    return;
                }
            }
            // ready is cleared first, so readData refuses until this send finishes.
            this.ready = false;
            this.aborted = false;
            this.kernel.java_mobile_init();
            this.kernel.java_mobile_send_data(data);
            // up to six rounds of 11 status polls, continuing the send between rounds
            int i = 6;
            while (i != 0) {
                for (int j = 0; j <= 10; j++) {
                    if (this.aborted) {
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.kernel.java_mobile_get_string();
                    // Status 3 ends the send; in initModem, 4 is the value that counts as success.
                    if (this.kernel.java_mobile_pull_status() == 3) {
                        this.ready = true;
                        return;
                    }
                }
                i--;
                if (i != 0) {
                    this.kernel.java_mobile_continue_send_data();
                }
            }
        } catch (Exception e) {
        }
        // Reached after the rounds run out or on an exception; an abort returns earlier, with
        // ready already cleared.
        this.ready = false;
    }


    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public void setDeviceName(String name) {

    }


    /**
     * Plays each block of audio the kernel produces until stopPlaying is set.
     */
    public class PlayTask implements Runnable {
        public AudioTrack track = null;

        public PlayTask(AudioTrack audioTrack) {
            this.track = audioTrack;
        }

        public void run() {
            try {
                while (!stopPlaying) {
                    byte[] java_mobile_pull_audio_data = kernel.java_mobile_pull_audio_data();
                    if (java_mobile_pull_audio_data != null && java_mobile_pull_audio_data.length > 0) {
                        // Each non-empty block starts the track, is written, is given 100 ms, and
                        // then the track is stopped. An empty pull loops again at once.
                        this.track.play();
                        this.track.write(java_mobile_pull_audio_data, 0, java_mobile_pull_audio_data.length);
                        Thread.sleep(100);
                        this.track.stop();
                    }
                }
                // The track is released only on a normal exit; on an exception the flags below
                // mark the whole link closed and aborted.
                this.track.release();
            } catch (Exception e) {
                e.printStackTrace();
                aborted = true;
                cancelled = true;
                opened = false;
            }
            this.track = null;
        }
    }

    /**
     * Feeds recorded audio to the kernel decoder until stopRecording is set.
     */
    public class RecordTask implements Runnable {
        public AudioRecord recorder = null;
        public int bufferSize = 0;

        public RecordTask(AudioRecord audioRecord, int bufferSize) {
            this.recorder = audioRecord;
            this.bufferSize = bufferSize;
            Process.setThreadPriority(-19);
        }

        public void run() {
            try {
                this.recorder.startRecording();
                while (!stopRecording) {
                    byte[] buffer = new byte[this.bufferSize];

                    // A fresh buffer is used for each read, and only the bytes actually read are
                    // copied and decoded. Zero or negative results, such as error codes, are
                    // skipped.
                    int read = this.recorder.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        byte[] samples = new byte[read];
                        System.arraycopy(buffer, 0, samples, 0, read);
                        AudioModemLink.this.kernel.java_mobile_decode_audio(samples);
                    }
                }
                // Reached only on a normal exit; on an exception the recorder is not stopped here,
                // and the flags mark the link closed.
                this.recorder.stop();
                this.recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                aborted = true;
                cancelled = true;
                opened = false;
            }
            this.recorder = null;
        }
    }

}
