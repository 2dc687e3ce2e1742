/*
 * Tracks headset and Bluetooth hands-free audio state from system broadcasts, keeping two flags
 * that other code can read. SCO audio updates and headset profile connection changes drive
 * hfpConnected, while wired headset plug events drive headsetPlugged and the static
 * AudioOutput.powerOn. A plug-in also raises the music stream to its maximum through the
 * AudioManager passed to the constructor. Home-key dialog-close broadcasts are only logged.
 */
package device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import java.util.Locale;
import java.util.Objects;

public final class HeadsetPlugReceiver extends BroadcastReceiver {
    public boolean headsetPlugged = false;
    public boolean hfpConnected = false;
    public AudioManager audioManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder("HeadsetPlugReceiver: ");
        sb.append(intent.getAction());
        sb.append(" ");
        sb.append(intent.getExtras());
        Log.i("HeadsetPlugReceiver", sb.toString());
        if (intent.getAction().equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
            // SCO state 1 is AudioManager.SCO_AUDIO_STATE_CONNECTED; the -1 default means a
            // missing extra never matches. Other SCO states leave hfpConnected unchanged, so only
            // the headset profile branch can reset it.
            if (1 == intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1)) {
                if (!this.hfpConnected) {
                    this.hfpConnected = true;
                }
                StringBuilder sb2 = new StringBuilder("isHFPConnect = ");
                sb2.append(this.hfpConnected);
                Log.i("HeadsetPlugReceiver", sb2.toString());
            }
        } else if (intent.getAction().equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
            boolean hasExtra = intent.hasExtra("android.bluetooth.profile.extra.STATE");
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            // When the state extra is present, only value 2 sets hfpConnected. The reset to false
            // happens when the state is 0, which is also the default when the extra is missing.
            if (hasExtra) {
                if (state == 2) {
                    this.hfpConnected = true;
                }
            }
            if (state == 0) {
                this.hfpConnected = false;
                StringBuilder sb3 = new StringBuilder("isHFPConnect = ");
                sb3.append(this.hfpConnected);
                Log.i("HeadsetPlugReceiver", sb3.toString());
            }
        } else if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            // Without the "state" extra nothing changes, and values other than 0 and 1 are ignored
            // as well.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    this.headsetPlugged = false;
                    AudioOutput.powerOn = false;
                    // This only checks that PosController.callback is set, throwing
                    // NullPointerException if it is null; the callback itself is not invoked here.
                    Objects.requireNonNull(PosController.callback);
                    Locale locale = PosController.locale;
                    Log.i("Controler", "listener device_Plugout ".concat(""));
                } else if (intent.getIntExtra("state", 0) == 1) {
                    this.headsetPlugged = true;
                    Objects.requireNonNull(PosController.callback);
                    Log.i("Controler", "listener device_Plugin ".concat(""));
                    // turn the music stream up fully once a headset-jack device is plugged in
                    AudioManager audioManager = this.audioManager;
                    // Stream 3 is AudioManager.STREAM_MUSIC; passing flags 0 changes the volume
                    // without showing any volume UI.
                    audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
                }
            }
        } else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra("reason");
            // The null check covers broadcasts that carry no "reason" extra.
            if (stringExtra != null && stringExtra.equals("homekey")) {
                Log.i("HeadsetPlugReceiver", "home key press");
            }
        }
    }

    public HeadsetPlugReceiver(AudioManager audioManager) {
        // Seeding the flag from isWiredHeadsetOn keeps it correct before the first plug broadcast
        // arrives.
        this.headsetPlugged = audioManager.isWiredHeadsetOn();
        this.audioManager = audioManager;
    }
}
