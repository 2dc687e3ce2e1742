/*
 * Implements both AudioTrack position callbacks with empty bodies, so marker and periodic
 * notifications have no effect.
 */
package device;

import android.media.AudioTrack;

public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public PlaybackListener() {
    }

    @Override
    public final void onMarkerReached(AudioTrack track) {
    }

    @Override
    public final void onPeriodicNotification(AudioTrack track) {
    }
}
