package com.mf.audio.decode;

/**
 * Stand-in for the audio-jack card reader's native FSK decoder (a JNI library no registry
 * serves). With no reader on the audio jack there is no signal to decode: decode_mode_proc
 * reports no decoded bytes.
 */
public final class NativeAudioDecode {
    private static final byte[] VERSION = "stand-in".getBytes();
    private static int channel;
    private static int mode;

    /** Writes the zero-terminated library version into out. */
    public static void lib_ver(byte[] out) {
        int n = Math.min(VERSION.length, out.length - 1);
        System.arraycopy(VERSION, 0, out, 0, n);
        out[n] = 0;
    }

    public static void decode_mode_init(int channelIndex, int decodeMode) {
        channel = channelIndex;
        mode = decodeMode;
    }

    /** Returns 0 and sets outLength[0] to 0: no frame was found in the samples. */
    public static int decode_mode_proc(int channelIndex, short[] samples, int count, byte[] out, int[] outLength) {
        outLength[0] = 0;
        return 0;
    }
}
