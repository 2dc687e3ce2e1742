/*
 * Finishes the VideoPlayer activity when its back control is clicked, using the screen passed in
 * at construction.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.VideoPlayer;

public final class VideoPlayerBackClickListener implements View.OnClickListener {
    public final VideoPlayer screen;

    public VideoPlayerBackClickListener(VideoPlayer screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }
}
