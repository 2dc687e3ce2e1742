/*
 * Captures audio on a background thread, runs each captured chunk through a native decoder and
 * queues the decoded bytes, and can keep the raw samples to write them out when recording stops.
 * RecordThread.run initialises the decoder, opens and starts an AudioRecord with retries, then
 * reads chunks while recording is true and hands each one to decodeAndQueue. The thread and
 * stopRecord share state only through public static fields. stopRecord clears recording and polls
 * recordStatus until the thread reports 2. Then, if saveEnabled, it flattens savedChunks into
 * bytes and writes a file.
 */
package device;

import android.media.AudioRecord;
import android.util.Log;

import app.payload.request.RequestPayloads;

import app.util2.AppUtils;

import com.mf.audio.decode.NativeAudioDecode;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioRecorder {
    public static ConcurrentLinkedQueue<Byte> pendingBytes = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<short[]> sampleQueue = new ConcurrentLinkedQueue<>();
    public static int totalSampleCount = 0;
    public static int sampleRate = 44100;
    public static int bitDepth = 16;
    public static int channelCount = 2;
    public static boolean recording = false;
    public static ArrayList<short[]> savedChunks = new ArrayList<>();
    public static boolean saveEnabled = false;
    /**
     * run sets 0 on entry, 1 just before the capture loop and 2 when it ends, including after a
     * Throwable caught by the outer handler; stopRecord waits for 2, then sets 0.
     */
    public static int recordStatus = 0;
    public static int decodeMode = 1;
    /**
     * Only the first element is read; it is reduced by one to give the channel index for both
     * native calls, so the default 1 selects index 0.
     */
    public static int[] channelSelect = new int[]{1, 0};
    /**
     * Set true when decode_mode_proc returns 1; nothing in this class sets it back to false.
     */
    public static boolean decodeFlag = false;
    public static int audioSource = 1;

    public static final class RecordThread extends Thread {
        /**
         * Ten times the platform minimum for the static settings at the moment the thread object
         * is created; used both as the short-array length read per call and as AudioRecord's
         * buffer size.
         */
        public int bufferSize = AudioRecord.getMinBufferSize(sampleRate, bitDepth, channelCount) * 10;

        @Override
        public final void run() {
            try {
                recordStatus = 0;
                int buffLCM = bufferSize;
                initDecodeMode();
                short[] buffer = new short[buffLCM];
                AudioRecord audioRecord;
                try {
                    int retryCount = 10;
                    audioRecord = new AudioRecord(audioSource, sampleRate, bitDepth, channelCount, bufferSize);
                    Log.i("mf.audio.record", "mAudioRecord.getState() " + audioRecord.getState());
                    // State 0 means the record did not initialise, so it is released and recreated
                    // after a 500 ms pause. retryCount is decremented before the check, so
                    // starting from 10 there are at most nine recreations, ten constructions in
                    // all, and the last one is kept even if it is still uninitialised.
                    while (audioRecord.getState() == 0
                            && retryCount > 0) {
                        retryCount--;
                        if (retryCount > 0) {
                            audioRecord.release();
                            ByteUtils.sleepMillis(500L);
                            StringBuilder message = (new StringBuilder())
                                    .append("new AudioRecord  trycount=");
                            message.append(retryCount);
                            Log.e("mf.audio.record", message.toString());
                            audioRecord = new AudioRecord(audioSource, sampleRate, bitDepth, channelCount, bufferSize);
                        }
                    }
                } catch (Exception e) {
                    audioRecord = null;
                    e.printStackTrace();
                }
                // recording is only started on a record that was created without error
                if (audioRecord != null) {
                    try {
                        audioRecord.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                recordStatus = 1;
                while (recording) {
                    ConcurrentLinkedQueue<Byte> bytes = pendingBytes;
                    // read may fill less than the buffer; only a positive count is used, so zero
                    // or a negative error code just leads to another read.
                    int intlns = audioRecord.read(buffer, 0, buffLCM);
                    if (intlns > 0) {
                        // The shared buffer is overwritten by the next read, so the filled part is
                        // copied first; a read of 3528 shorts gives a 3528-element chunk.
                        short[] sampleChunk = new short[intlns];
                        System.arraycopy(buffer, 0, sampleChunk, 0, intlns);
                        totalSampleCount += intlns;
                        if (saveEnabled) {
                            savedChunks.add(sampleChunk);
                        }
                        decodeAndQueue(sampleChunk);
                    }
                }
                try {
                    // stop is called only on an initialised record and is followed by polling
                    // every 100 ms until getRecordingState reports 1; release runs in both
                    // branches.
                    if (audioRecord.getState() == 1) {
                        audioRecord.stop();
                        while (audioRecord.getRecordingState()
                                != 1) {
                            Log.w("mf.audio.record", " wait ! AudioRecord.RECORDSTATE_STOPPED ");
                            ByteUtils.sleepMillis(100L);
                        }
                    } else {
                        Log.w("mf.audio.record", "stop mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED");
                    }
                    audioRecord.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable throwable) {
                StringBuilder message = (new StringBuilder())
                        .append("");
                message.append(throwable.toString());
                Log.e("mf.audio.record", message.toString());
            }
            recordStatus = 2;
        }
    }
    public static void decodeAndQueue(short[] samples) {
        // The native call gets this 4096-byte buffer and a one-element array as an output
        // parameter; the count it stores in decodedLength[0] decides how many bytes are queued.
        byte[] decoded = new byte[4096];
        int[] decodedLength = new int[1];
        decodedLength[0] = 0;
        int sampleCount = samples.length;
        int result = NativeAudioDecode.decode_mode_proc(channelSelect[0] - 1, samples, sampleCount, decoded, decodedLength);
        if (result == 1) {
            decodeFlag = true;
        }

        if (decodedLength[0] > 0) {
            for(result = 0; result < decodedLength[0]; ++result) {
                pendingBytes.add(decoded[result]);
            }

            StringBuilder message = new StringBuilder("recv data1:");
            message.append(decodedLength[0]);
            Log.d("mf.audio.record", message.toString());
        }

    }
    public static void stopRecord() {
        if (recording) {
            recording = false;
            // Polls up to 100 times at 300 ms, about 30 seconds, for the thread to report 2; if it
            // never does, saving still proceeds with the chunks gathered so far.
            int waitCount = 100;

            while(recordStatus != 2 && waitCount > 0) {
                ByteUtils.sleepMillis(300L);
                StringBuilder message = new StringBuilder("stopRecord wait status ");
                message.append(recordStatus);
                Log.i("mf.audio.record", message.toString());
                --waitCount;
            }

            if (saveEnabled) {
                // Local count separate from the static field; it is doubled below because each
                // 16-bit sample takes two bytes, so chunks of 1000 and 500 samples give a
                // 3000-byte array.
                int totalSampleCount = 0;
                int chunkCount = savedChunks.size();

                int chunkIdx;
                for(chunkIdx = 0; chunkIdx < chunkCount; ++chunkIdx) {
                    totalSampleCount += savedChunks.get(chunkIdx).length;
                }

                totalSampleCount *= 2;
                byte[] waveData = new byte[totalSampleCount];

                int writePos;
                if (chunkCount != savedChunks.size()) {
                    Log.w("mf.audio.record", "save error");
                }

                // chunkIdx now serves as the byte write position and writePos as the chunk index;
                // a sample 0x1234 is stored as 0x34 then 0x12.
                chunkIdx = 0;

                // samples are written as little-endian 16-bit values
                for(writePos = 0; writePos < chunkCount; ++writePos) {
                    short[] chunkData = savedChunks.get(writePos);

                    for(int sampleIdx = 0; sampleIdx < chunkData.length; ++sampleIdx) {
                        waveData[chunkIdx + 1] = (byte)(chunkData[sampleIdx] >> 8 & 255 & 255);
                        waveData[chunkIdx] = (byte)(chunkData[sampleIdx] & 255 & 255);
                        chunkIdx += 2;
                    }
                }

                SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Calendar timestamp = Calendar.getInstance();
                String audioSaveDir = RequestPayloads.ensureStorageDirectory("audio",
                        timestampFormat.format(new Date(timestamp.getTimeInMillis())) + "-" + (String) null);
                // No file is written when nothing was captured or no storage path exists. The
                // chunk list is still cleared either way.
                if (totalSampleCount != 0 && audioSaveDir != null) {
                    String waveFilePath = AppUtils.appendSuffix(audioSaveDir, ".xnv");

                    try {
                        // The file is opened for overwrite and the bytes are written as they are,
                        // with no header added here; failures are only printed.
                        FileOutputStream outputStream = new FileOutputStream(waveFilePath, false);
                        Log.w("MfAudioMisc", "saveWaveFile:" + waveFilePath + " " + totalSampleCount);
                        outputStream.write(waveData);
                        outputStream.close();
                    } catch (FileNotFoundException notFoundException) {
                        notFoundException.printStackTrace();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }

                savedChunks.clear();
            }
            // Reset to 0 whether or not a file was saved, but only when recording was true on
            // entry; otherwise the call changes nothing.
            recordStatus = 0;
        }
    }
    /**
     * run calls this on every start, so changes to channelSelect or decodeMode take effect with
     * the next RecordThread.
     */
    public static void initDecodeMode() {
        StringBuilder logMsg = new StringBuilder("decodeModeInit ");
        logMsg.append(channelSelect[0] - 1);
        logMsg.append(" ");
        logMsg.append(decodeMode);
        Log.w("mf.audio.record", logMsg.toString());
        NativeAudioDecode.decode_mode_init(channelSelect[0] - 1, decodeMode);

    }
}
