package com.dspread.xpos;

/**
 * Stand-in for the card reader SDK's audio-jack modem kernel (native code no registry serves).
 * It keeps the send/receive state the caller polls: data to send is queued as audio frames of
 * the raw bytes, status 3 means the send is done and 4 that the configuration is done. With no
 * reader on the audio jack nothing is ever decoded, so the received string stays empty.
 */
public class A01Kernel {
    private static A01Kernel instance;
    private int status;
    private byte[] pendingAudio;
    private byte[] params;

    public static A01Kernel a() {
        if (instance == null) {
            instance = new A01Kernel();
        }
        return instance;
    }

    public void java_mobile_init() {
        status = 0;
        pendingAudio = null;
    }

    public void java_mobile_para_cfg(byte[] params) {
        this.params = params;
        status = 4;
    }

    public void java_mobile_send_data(byte[] data) {
        pendingAudio = data;
        status = 3;
    }

    public void java_mobile_continue_send_data() {
    }

    public void java_mobile_init_receive() {
        status = 0;
    }

    public void java_mobile_conntinue_receive() {
    }

    public byte[] java_mobile_get_string() {
        return new byte[0];
    }

    public int java_mobile_pull_status() {
        return status;
    }

    public byte[] java_mobile_pull_audio_data() {
        byte[] out = pendingAudio;
        pendingAudio = null;
        return out;
    }

    public void java_mobile_decode_audio(byte[] samples) {
    }

    public void java_set_jump_threshold_positive(int high, int low) {
    }
}
