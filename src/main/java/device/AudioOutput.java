/*
 * Turns bytes into 16-bit audio samples played through an AudioTrack, and gates a power-on tone on
 * a headset-plug receiver. Each bit copies one of four prepared sample arrays into outBuffer,
 * chosen by the bit and by a phase that 0 bits flip. emitByte adds eight bits and a parity bit,
 * and playFrame wraps the bytes in runs of 1 bits before flushing. All state is static and shared:
 * appContext, audioTrack, the sample arrays and outBuffer must be set before playing, and
 * bufferPos carries the write position from emit to flush.
 */
package device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public final class AudioOutput {
    public static Context appContext;
    public static AudioTrack audioTrack;
    public static HeadsetPlugReceiver headsetReceiver;
    public static int extraSilenceLevel = 0;
    public static int streamIndex = 0;
    public static int preambleCount = 300;
    public static int trailerCount = 100;
    public static int spareCount = 0;
    public static int spareIndex = 0;
    public static boolean powerOn = false;
    public static int volumePercent = 100;
    public static short[] zeroSamples = null;
    public static short[] oneSamples = null;
    public static short[] altZeroSamples = null;
    public static short[] altOneSamples = null;
    public static short[] outBuffer = null;
    public static int bufferPos = 0;
    /**
     * Phase is not reset between frames, so the samples a frame starts with depend on the bits
     * played before it.
     */
    public static int phase = 0;
    public static int frameCount = 0;

    /**
     * A 0 bit flips phase and a 1 keeps it; from phase 0, bits 0,1,0,1 copy zeroSamples,
     * altOneSamples, altZeroSamples, oneSamples. Any value other than 0 or 1 writes nothing.
     */
    public static void emitBit(int bit) {
        switch (bit) {
            case 0:
                if (phase == 0) {
                    copyToBuffer(zeroSamples, zeroSamples.length);
                    phase = 1;
                    return;
                } else {
                    copyToBuffer(altZeroSamples, altZeroSamples.length);
                    phase = 0;
                    return;
                }
            case 1:
                if (phase == 0) {
                    copyToBuffer(oneSamples, oneSamples.length);
                    phase = 0;
                    return;
                } else {
                    copyToBuffer(altOneSamples, altOneSamples.length);
                    phase = 1;
                    return;
                }
            default:
                return;
        }
    }

    public static void playFrame(byte[] data) {
        // outBuffer must hold the preamble and trailer runs plus nine bits per data byte;
        // copyToBuffer has no bounds check and throws ArrayIndexOutOfBoundsException past its end.
        bufferPos = 0;
        for (int i = 0; i < preambleCount; i++) {
            emitBit(1);
        }
        for (int i = 0; i < data.length; i++) {
            emitByte(data[i]);
        }
        for (int i = 0; i < trailerCount; i++) {
            emitBit(1);
        }
        audioTrack.play();
        flushBuffer();
        audioTrack.stop();
    }

    /**
     * With decodeMode 0 and data 01 02 the packet is AA 00 02 01 02, checksum 00^02^01^02 = 01,
     * then FF. The length's high part is added below the mode bits, so lengths must stay under
     * 16384 to keep out of them.
     */
    public static byte[] buildPacket(byte[] data) {
        int length = data.length;
        int decodeMode = AudioRecorder.decodeMode;
        byte[] packet = new byte[length + 5];
        packet[0] = -86;
        packet[1] = (byte) ((decodeMode << 6) + (length >> 8));
        packet[2] = (byte) length;
        System.arraycopy(data, 0, packet, 3, length);
        int checksum = 0;
        // The XOR covers the two length bytes and the data, not the leading 0xAA.
        for (int i = 1; i < length + 3; i++) {
            checksum ^= packet[i];
        }
        packet[packet.length - 2] = (byte) checksum;
        packet[packet.length - 1] = -1;
        return packet;
    }

    /**
     * Sends the data bits least significant first, then an even-parity bit so the nine bits hold
     * an even count of ones; 0x03 gives 1,1,0,0,0,0,0,0 then 0. Returns the ones among the data
     * bits only.
     */
    public static int emitByte(byte b) {
        int ones = 0;
        String bits = "";
        for (int i = 0; i < 8; i++) {
            int bit = (b >> i) & 1;
            emitBit(bit);
            ones += bit;
            bits = bit + bits;
        }
        // Parity bit
        if (ones % 2 == 0) {
            emitBit(0);
            return ones;
        }
        emitBit(1);
        return ones;
    }

    public static int copyToBuffer(short[] samples, int count) {
        for (int i = 0; i < count; i++) {
            outBuffer[bufferPos] = samples[i];
            bufferPos++;
        }
        return count;
    }

    /**
     * An exception from unregisterReceiver is logged and swallowed, and the field is cleared
     * either way, so playPowerOn refuses to play afterwards.
     */
    public static void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            try {
                appContext.unregisterReceiver(headsetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headsetReceiver = null;
    }

    public static void registerHeadsetReceiver() {
        try {
            AudioManager audioManager = (AudioManager) appContext.getApplicationContext().getSystemService("audio");
            headsetReceiver = new HeadsetPlugReceiver(audioManager);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.HEADSET_PLUG");
            appContext.registerReceiver(headsetReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean playPowerOn() {
        if (headsetReceiver == null || !headsetReceiver.headsetPlugged) {
            powerOn = false;
            return false;
        }
        AudioManager audioManager = (AudioManager) appContext.getApplicationContext().getSystemService("audio");
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Target is the stream maximum scaled by volumePercent when it lies in 11..100, else the
        // full maximum; a maximum of 15 at 50 percent gives 15*50/100 = 7.
        if (volumePercent > 10 && volumePercent <= 100) {
            streamMaxVolume = (streamMaxVolume * volumePercent) / 100;
        }
        if (Math.abs(streamVolume - streamMaxVolume) > 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
            Log.w("mf.audio.track", "audioManager.setStreamVolume " + streamMaxVolume);
        }
        if (Math.abs(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - streamMaxVolume) > 0) {
            // If setting the volume did not take, it is raised three steps with ADJUST_RAISE and
            // FLAG_SHOW_UI.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, 1);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, 1);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, 1);
            Log.w("mf.audio.track", "audioManager.adjustStreamVolume ");
        }
        audioTrack.play();
        // Writes 2000 bits from the current bufferPos, so outBuffer needs room for 1000 zero and
        // 1000 one sample runs.
        for (int i = 0; i < 1000; i++) {
            emitBit(0);
            emitBit(1);
        }
        flushBuffer();
        audioTrack.stop();
        Log.w("mf.audio.track", "powerOnPlay ");
        powerOn = true;
        return true;
    }

    public static void flushBuffer() {
        // bufferPos returns to 0 whatever write returns, so a short or failed write shows only in
        // the log.
        int write = audioTrack.write(outBuffer, 0, bufferPos);
        Log.d("mf.audio.track", "writeDev devBuffIndex=" + bufferPos + " n=" + write);
        bufferPos = 0;
    }
}
