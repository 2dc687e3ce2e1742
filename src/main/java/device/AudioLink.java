/*
 * Connects over audio by keeping all state in static fields of AudioOutput and AudioRecorder, so
 * every AudioLink instance shares one audio channel. init fills AudioOutput with the sample
 * patterns, the output buffer and an AudioTrack, and sets up the headset receiver. connect turns
 * the map from ConfigParser into settings on those two classes, starts an
 * AudioRecorder.RecordThread, then powers the output. write2 turns bytes into packets played
 * through AudioOutput. read, available and clearBuffer drain the pendingBytes queue that
 * AudioRecorder fills.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.mf.audio.decode.NativeAudioDecode;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.util2.AppUtils;

public final class AudioLink implements CommInterface {
    @Override
    public final boolean connect(String args) {
        // A second connect while output is powered returns true at once and applies none of the
        // new config values.
        if (AudioOutput.powerOn) {
            Log.w("CommAudio", "connect    MfAudioTrack.isconnect()");
            return true;
        }

        boolean saveAudio = false;
        Map<String, String> params = ConfigParser.parse(args);

        // Saving is on only when audiosave is exactly "1"; any other value, or no key, leaves it
        // off.
        if (params.containsKey("audiosave")) {
            saveAudio = params.get("audiosave").equals("1");

            if (saveAudio) {
                // Defaults are copied first, then each named parameter present in args overrides
                // its slot. This assumes defaultValues and paramNames are no longer than
                // paramCount. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException out of connect.
                int[] values = new int[ConfigParser.paramCount];
                int[] defs = ConfigParser.defaultValues;
                for (int i = 0; i < defs.length; i++) {
                    values[i] = defs[i];
                }

                Map<String, String> parsed = ConfigParser.parse(args);
                int i = 0;
                while (i < ConfigParser.paramNames.length) {
                    // Empty names mark slots with no config key, so those slots keep their
                    // default.
                    if (ConfigParser.paramNames[i].length() > 0) {
                        String name = ConfigParser.paramNames[i];
                        if (parsed.containsKey(name)) {
                            values[i] = Integer.parseInt(parsed.get(ConfigParser.paramNames[i]));
                        }
                    }
                    i++;
                }

                String mode = "";
                // Values are joined with dashes, e.g. {3, 0, 7} becomes "3-0-7".
                for (int j = 0; j < ConfigParser.paramCount; j++) {
                    if (j != 0) {
                        mode = AppUtils.concat(mode, "-");
                    }
                    mode = AppUtils.builderFrom(mode).append(values[j]).toString();
                }
            }
        }

        int decodeMode = 0;
        // setBpsBase accepts only 0 or 1; e.g. 2 or -1 falls back to 0.
        if (params.containsKey("setBpsBase")) {
            decodeMode = Integer.parseInt(params.get("setBpsBase"));
            if (decodeMode < 0 || decodeMode > 1) {
                decodeMode = 0;
            }
        }

        // preambleCount, trailerCount and volumePercent change only when their keys are given, so
        // an earlier value survives a later connect without them.
        if (params.containsKey("sendleading")) {
            AudioOutput.preambleCount = Integer.parseInt(params.get("sendleading"));
        }
        if (params.containsKey("sendleading2")) {
            AudioOutput.trailerCount = Integer.parseInt(params.get("sendleading2"));
        }
        if (params.containsKey("nMaxVolume")) {
            AudioOutput.volumePercent = Integer.parseInt(params.get("nMaxVolume"));
        }
        // Unlike the keys above, nsendpacksize resets to 0 when absent, which makes write2 send
        // each buffer as a single packet.
        if (params.containsKey("nsendpacksize")) {
            AudioOutput.spareCount = Integer.parseInt(params.get("nsendpacksize"));
        } else {
            AudioOutput.spareCount = 0;
        }

        // Channel flags default to {1, 0, 0}; the third slot is never changed here.
        int[] channels = new int[3];
        channels[0] = 1;
        channels[1] = 0;

        // The one device model named here starts with both flags at 1; dflag0 and dflag1 still
        // override it afterwards.
        String huaweiModel = "HUAWEI G750-T01";
        if (huaweiModel.equals(Build.MODEL)) {
            channels[0] = 1;
            channels[1] = 1;
        }

        if (params.containsKey("dflag0")) {
            channels[0] = Integer.parseInt(params.get("dflag0"));
        }
        if (params.containsKey("dflag1")) {
            channels[1] = Integer.parseInt(params.get("dflag1"));
        }

        if (params.containsKey("audioSource")) {
            AudioRecorder.audioSource = Integer.parseInt(params.get("audioSource"));
        } else {
            AudioRecorder.audioSource = 1;
        }

        // sendmode 1 makes write2 call playPowerOn before every write; when absent it resets to 0.
        if (params.containsKey("sendmode")) {
            AudioOutput.spareIndex = Integer.parseInt(params.get("sendmode"));
        } else {
            AudioOutput.spareIndex = 0;
        }

        AudioRecorder.channelSelect = channels;
        AudioRecorder.decodeMode = decodeMode;

        Log.w("mf.audio.record", "setBpsBase " + decodeMode);
        Log.i("mf.audio.record", "startRecord ");

        // Polls up to 100 times at 100 ms, about 10 s, for recordStatus to be 0, and goes on even
        // if it never gets there.
        int wait = 100;
        while (AudioRecorder.recordStatus != 0 && wait > 0) {
            ByteUtils.sleepMillis(100);
            wait--;
            Log.e("mf.audio.record", "startRecord wait status " + AudioRecorder.recordStatus);
        }

        // These flags and the cleared savedChunks are set before the record thread is started
        // below, so it starts with the new settings.
        AudioRecorder.saveEnabled = saveAudio;
        ConcurrentLinkedQueue<Byte> queue = AudioRecorder.pendingBytes;
        AudioRecorder.recording = true;
        AudioRecorder.decodeFlag = false;
        AudioRecorder.savedChunks.clear();

        // The native library writes a zero-terminated version string
        byte[] source = new byte[64];
        NativeAudioDecode.lib_ver(source);
        // Counts bytes up to the first zero; with no zero in all 64 bytes the whole buffer becomes
        // the version, and a zero first byte leaves it empty.
        int length = 0;
        while (length < 64) {
            if (source[length] == 0) {
                break;
            }
            length++;
        }
        if (length >= source.length) {
            length = source.length;
        }

        String version = "";
        if (length > 0) {
            byte[] verBytes = new byte[length];
            int start = length + 0;
            if (length > start) {
                length = start;
            }
            if (length > source.length) {
                length = source.length;
            }
            for (int j = 0; j < length; j++) {
                try {
                    verBytes[j + 0] = source[j + 0];
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            try {
                // "UTF8" is a standard Java alias for UTF-8, so the catch is not expected to run.
                version = new String(verBytes, "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Log.w("mf.audio.record", "lib ver:" + version);
        // recordStatus is forced to 0 before starting the thread, so the wait below ends only when
        // it becomes 1 or after about 10 s.
        AudioRecorder.recordStatus = 0;
        new AudioRecorder.RecordThread().start();

        int wait2 = 100;
        while (AudioRecorder.recordStatus != 1 && wait2 > 0) {
            ByteUtils.sleepMillis(100);
            wait2--;
            Log.i("mf.audio.record", "startRecord wait status2 " + AudioRecorder.recordStatus);
        }

        // The result is whatever powerOn holds after playPowerOn and a 100 ms pause; a false
        // result still leaves the record thread running until disconnect or destroy.
        AudioOutput.playPowerOn();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return AudioOutput.powerOn;
    }

    @Override
    public final int write2(byte[] buffer, int offset, int length) {
        // Copies length bytes from offset into a fresh array; decodeFlag is cleared both before
        // and after sending.
        AudioRecorder.decodeFlag = false;
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = buffer[i + offset];
        }

        if (AudioOutput.spareIndex == 1) {
            AudioOutput.playPowerOn();
        }

        if (AudioOutput.spareCount == 0) {
            byte[] packet = AudioOutput.buildPacket(data);
            AudioOutput.playFrame(packet);
        } else {
            // Splits the data into spareCount-byte packets with a 100 ms pause after each; e.g. 50
            // bytes with spareCount 20 plays 20, 20 and 10 bytes with about 300 ms of pauses.
            int sent = 0;
            while (length > sent) {
                int remaining = length - sent;
                int size = AudioOutput.spareCount;
                if (remaining > size) {
                    remaining = size;
                }
                byte[] chunk = new byte[remaining];
                System.arraycopy(data, sent, chunk, 0, remaining);
                byte[] packet2 = AudioOutput.buildPacket(chunk);
                AudioOutput.playFrame(packet2);
                sent += remaining;
                ByteUtils.sleepMillis(100);
            }
        }

        AudioRecorder.decodeFlag = false;
        // Always reports the full length, since nothing from playFrame is checked.
        return length;
    }

    @Override
    public final void init(Context context) {
        AudioOutput.phase = 1;
        // 135000 samples at the 44100 Hz rate set next hold about 3.06 s of audio.
        AudioOutput.outBuffer = new short[135000];
        AudioOutput.frameCount = 44100;

        AudioOutput.altOneSamples = new short[10];
        AudioOutput.oneSamples = new short[10];
        AudioOutput.altZeroSamples = new short[10];
        AudioOutput.zeroSamples = new short[10];

        // Each pattern is 10 samples. oneSamples is 5 high then 5 low, and altOneSamples is the
        // inverse. zeroSamples is all high and altZeroSamples all low. At 44100 Hz a pattern lasts
        // about 0.23 ms, so a one is a single square cycle of about 4410 Hz.
        for (int i = 0; i < 10; i++) {
            if (i < 5) {
                AudioOutput.altOneSamples[i] = Short.MIN_VALUE;
                AudioOutput.altZeroSamples[i] = Short.MIN_VALUE;
                AudioOutput.oneSamples[i] = Short.MAX_VALUE;
                AudioOutput.zeroSamples[i] = Short.MAX_VALUE;
            } else {
                AudioOutput.altOneSamples[i] = Short.MAX_VALUE;
                AudioOutput.altZeroSamples[i] = Short.MIN_VALUE;
                AudioOutput.oneSamples[i] = Short.MIN_VALUE;
                AudioOutput.zeroSamples[i] = Short.MAX_VALUE;
            }
        }

        // The numbers are the Android constants CHANNEL_OUT_MONO (4), ENCODING_PCM_16BIT (2),
        // STREAM_MUSIC (3) and MODE_STREAM (1). The minimum buffer size is stored in streamIndex
        // and reused as the track's buffer size.
        AudioOutput.streamIndex = AudioTrack.getMinBufferSize(AudioOutput.frameCount, 4, 2);
        AudioOutput.audioTrack = new AudioTrack(3, AudioOutput.frameCount, 4, 2, AudioOutput.streamIndex, 1);
        AudioOutput.audioTrack.setPlaybackPositionUpdateListener(new PlaybackListener());
        AudioOutput.appContext = context;

        // An Activity gets the reset run on its UI thread; any other context has the headset
        // receiver unregistered and registered again on the calling thread.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new DeviceResetTask());
        } else {
            AudioOutput.unregisterHeadsetReceiver();
            AudioOutput.registerHeadsetReceiver();
        }
    }

    @Override
    public final void destroy() {
        // Unlike disconnect, this also releases the headset receiver.
        AudioRecorder.stopRecord();
        AudioOutput.powerOn = false;

        Context context = AudioOutput.appContext;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new ReceiverCloseTask());
            } else {
                AudioOutput.unregisterHeadsetReceiver();
            }
        }
    }

    @Override
    public final boolean isConnected() {
        return AudioOutput.powerOn;
    }

    @Override
    public final void disconnect() {
        // Stops recording and clears powerOn, but leaves the AudioTrack and headset receiver from
        // init in place.
        AudioRecorder.stopRecord();
        AudioOutput.powerOn = false;
    }

    @Override
    public final void clearBuffer() {
        // Drains by reading 1 KB at a time until the queue is empty, discarding the bytes.
        while (AudioRecorder.pendingBytes.size() > 0) {
            byte[] buffer = new byte[1024];
            read(buffer, 0, 1024);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        int count = 0;
        // Non-blocking: copies at most length bytes already queued and may return 0.
        while (count < length && !AudioRecorder.pendingBytes.isEmpty()) {
            byte value = AudioRecorder.pendingBytes.poll().byteValue();
            buffer[count + offset] = value;
            count++;
        }
        return count;
    }

    @Override
    public final int available() {
        // size() on ConcurrentLinkedQueue walks the whole queue, so this takes time in proportion
        // to the queued bytes.
        return AudioRecorder.pendingBytes.size();
    }
}
