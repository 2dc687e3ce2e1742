/*
 * Plays one video full screen with ExoPlayer, taking its address from the VideoURL extra and
 * finishing with RESULT_OK when the done button is tapped. onCreate reads the URL and wires the
 * buttons. initializePlayer builds the player, picks a media source from the URL's extension
 * through buildMediaSource, and attaches listeners. releasePlayer saves the play flag, window and
 * position into fields before freeing the player. The lifecycle pairs these by API level: from 24
 * up the player lives between onStart and onStop, and below 24 between onResume and onPause.
 */
package in.agent.avnspay.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.listeners.VideoPlayerBackClickListener;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class VideoPlayer extends AppCompatActivity {
    
    public static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * Set in onCreate from the VideoURL extra, and stays null when that extra is absent;
     * initializePlayer parses it, so it must be set before the player starts.
     */
    public String videoUrl;
    public PlayerView playerView;
    public ProgressBar loadingBar;
    public ImageView backButton;
    public ImageView doneButton;
    public FrameLayout playPauseLayout;

    public SimpleExoPlayer player;
    private ArrayList<String> listUri = new ArrayList<>();
    /**
     * These three carry the playback point across a release: releasePlayer writes them and
     * initializePlayer passes them to setPlayWhenReady and seekTo. The defaults true, 0 and 0 make
     * the first session autoplay from the first window.
     */
    public boolean playWhenReady = true;
    public int resumeWindow = 0;
    public long resumePosition = 0L;

    /**
     * Created once in onCreate and reused for every player instance, so releasePlayer can remove
     * this exact object.
     */
    public PlayerEventListener playerListener;
    public Activity activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        activity = VideoPlayer.this;
        playerView = (PlayerView) findViewById(R.id.video_view);
        loadingBar = (ProgressBar) findViewById(R.id.PbLoading);
        backButton = (ImageView) findViewById(R.id.imgBack);
        doneButton = (ImageView) findViewById(R.id.imgDone);
        playPauseLayout = (FrameLayout) findViewById(R.id.flPlayPause);
        // Kept hidden until the player reports READY.
        playPauseLayout.setVisibility(View.INVISIBLE);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            if (ext.containsKey("VideoURL")) {
                String externalUri = ext.getString("VideoURL");
                // Only trimming and space encoding are done; for example " my clip.mp4 " becomes
                // "my%20clip.mp4", and other characters pass through unchanged.
                videoUrl = externalUri.trim().replace(" ", "%20");
                Log.d(TAG, "onCreate: " + videoUrl);
            }
        }
        backButton.setOnClickListener(new VideoPlayerBackClickListener(this));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result Intent carries no extras, so the caller only receives RESULT_OK.
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        // Built here, before onStart, so it already exists when initializePlayer first attaches
        // it.
        playerListener = new PlayerEventListener();
    }

    /**
     * Picks the media source from a content type: DASH, SmoothStreaming, HLS or progressive (other).
     * A non-empty overrideExtension decides the type; otherwise the URI path does, and a null path
     * falls back to progressive.
     */
    public final MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // A new factory is built on every call; the string is the user agent it sends with HTTP
        // requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-example");
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            String path = uri.getPath();
            type = path == null ? C.TYPE_OTHER : Util.inferContentType(path);
        } else {
            // The dot is prepended because inferContentType inspects a file-style name; "m3u8" is
            // looked up as ".m3u8".
            type = Util.inferContentType("." + overrideExtension);
        }
        switch (type) {
            case C.TYPE_DASH: {
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            case C.TYPE_SS: {
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            case C.TYPE_HLS: {
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            case C.TYPE_OTHER:
                // Progressive files such as MP4 are read directly, and the default extractors work
                // out the container format.
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(uri);
            default: {
                // Reached only if inferContentType returns another type (RTSP).
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Builds the player only while player is null and reuses it otherwise, yet every call
     * reattaches the view, builds a fresh media source from videoUrl and prepares it.
     */
    public final void initializePlayer() {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            // Limit video to 1279x719; the player is notified only when the parameters actually
            // changed
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector)
                    .setLoadControl(loadControl).build();
        }
        playerView.setPlayer(player);
        Uri uri = Uri.parse(videoUrl);
        // The override is whatever follows the last dot anywhere in the URL, query string
        // excluded; for example "x.m3u8?a=b" gives "m3u8". A URL with no dot is treated as "mp4",
        // which is progressive.
        String urlNoQuery = uri.buildUpon().clearQuery().build().toString();
        MediaSource mediaSource = urlNoQuery.contains(".") ?
                buildMediaSource(uri, urlNoQuery.substring(urlNoQuery.lastIndexOf(".") + 1))
                : buildMediaSource(uri, "mp4");
        // The play/pause choice saved by releasePlayer is applied before prepare, so a recreated
        // player keeps it.
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(resumeWindow, resumePosition);
        // Added before prepare so that the logging listener also sees the state changes that
        // prepare triggers.
        player.addListener(playerListener);

        // Prepare the player with the new media source
        player.prepare(mediaSource);

        // A new anonymous listener is added on every call that reaches this point, and it stays on
        // that player instance.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                Log.e(TAG, "onPlayerStateChanged: " + playWhenReady);
                // The spinner shows while buffering, and the play/pause control appears only once
                // ready.
                if (state == Player.STATE_BUFFERING) {
                    Log.e(TAG, "onPlayerStateChanged: BUFFERING");
                    loadingBar.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.INVISIBLE);
                } else if (state == Player.STATE_IDLE) {
                    Log.e(TAG, "onPlayerStateChanged: IDLE");
                } else if (state == Player.STATE_READY) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    playPauseLayout.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onPlayerStateChanged: READY");
                } else if (state == Player.STATE_ENDED) {
                    Log.e(TAG, "onPlayerStateChanged: ENDED");
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.e(TAG, "onLoadingChanged: " + isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // The super calls in this listener keep the interface defaults; only the state,
                // loading, discontinuity, timeline, tracks and error callbacks add logging or UI
                // work.
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.EventListener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.e(TAG, "onPositionDiscontinuity: ");
                // The error is read only into a local and is never used after that.
                ExoPlaybackException error = player.getPlayerError();
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.e(TAG, "onTimelineChanged: ");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.e(TAG, "onTracksChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "onPlayerError: ");
                // The toast uses the activity as its context and shows the exception's own
                // message; the spinner and play/pause control keep whatever visibility they had.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
            }
        });


        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // The back and done buttons appear and disappear together with the playback
                // controls.
                if (visibility == View.VISIBLE) {
                    backButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.INVISIBLE);
                    doneButton.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * State is read from the player before it is released and nulled. With no player the method
     * does nothing, so a second call has no effect.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentWindowIndex();
            // Only the shared logging listener is removed here; the anonymous UI listener remains
            // on the instance that is released next.
            player.removeListener(playerListener);

            // Release the player and its resources
            player.release();
            // Nulling it makes the next initializePlayer build a new player and lets onResume's
            // null check see the release.
            player = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // From API 24 an activity can stay visible while paused in multi-window mode, so the
        // player is created in onStart and released in onStop.
        if (Util.SDK_INT >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets immersive sticky full screen: the status and navigation bars are hidden and
        // reappear only briefly on a swipe. It is reapplied on every resume.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Below 24 onPause released the player, so it is rebuilt on each resume. From 24 up
        // onStart has normally built it already, and the null check prevents a second player and a
        // second set of listeners.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so below 24 the player exists only while the activity is resumed.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart for API 24 and up.
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    /**
     * Only logs state changes under TAG; every other callback keeps the listener's default.
     */
    public class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The labels are padded to one width so the logged lines align.
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    // Any other value is logged as unknown instead of failing.
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Player.EventListener.super.onPlayerError(error);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }
    }

}
