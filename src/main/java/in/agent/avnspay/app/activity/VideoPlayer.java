package in.agent.avnspay.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import b.b.c.j_2;

import c.h.a.b.c0;
import c.h.a.b.e0;
import c.h.a.b.e1.f_2;
import c.h.a.b.h1.i0.t.c_2;
import c.h.a.b.h1.l_2;
import c.h.a.b.h1.t;
import c.h.a.b.h1.w;
import c.h.a.b.l1.r;
import c.h.a.b.l1.u;
import c.h.a.b.m0;
import c.h.a.b.m1.a0;
import c.h.a.b.m1.e_2;
import c.h.a.b.n0;
import c.h.a.b.p0;
import c.h.a.b.q;
import c.h.a.b.q0;
import c.h.a.b.w0;
import c.h.a.b.x;
import c.h.a.b.x0;
import c.h.a.b.z;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import app.listeners.VideoPlayerBackClickListener;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen player for the URL passed as the "VideoURL" extra. The player is built on start or
 * resume and released on pause or stop, keeping playWhenReady, resumeWindow and resumePosition so
 * playback continues where it left off.
 */
public class VideoPlayer extends j_2 {
    
    public static final String TAG = VideoPlayer.class.getSimpleName();

    public String videoUrl;
    public PlayerView playerView;
    public ProgressBar loadingBar;
    public ImageView backButton;
    public ImageView doneButton;
    public FrameLayout playPauseLayout;

    public w0 player;
    private ArrayList<String> listUri = new ArrayList<>();
    public boolean playWhenReady = true;
    public int resumeWindow = 0;
    public long resumePosition = 0L;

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
        playPauseLayout.setVisibility(View.INVISIBLE);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            if (ext.containsKey("VideoURL")) {
                String externalUri = ext.getString("VideoURL");
                // Spaces are percent-encoded so Uri.parse keeps the whole address; for example "a
                // b.mp4" becomes "a%20b.mp4". Only spaces are encoded. If the extra is missing,
                // videoUrl stays null.
                videoUrl = externalUri.trim().replace(" ", "%20");
                Log.d(TAG, "onCreate: " + videoUrl);
            }
        }
        backButton.setOnClickListener(new VideoPlayerBackClickListener(this));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        // Created once per activity and registered on each initializePlayer; releasePlayer removes
        // this same instance, so it must not be replaced between the two.
        playerListener = new PlayerEventListener();
    }

    /**
     * Picks the media source from a content type: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 progressive.
     * A non-empty overrideExtension decides the type; otherwise the URI path does, and a null path
     * falls back to progressive.
     */
    public final t buildMediaSource(Uri uri, String overrideExtension) {
        r dataSourceFactory = new r(this, "exoplayer-example");
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            String path = uri.getPath();
            type = path == null ? 3 : a0.t(path);
        } else {
            // The dot is prepended because a0.t inspects a file-style name; "m3u8" is looked up as
            // ".m3u8".
            type = a0.t("." + overrideExtension);
        }
        switch (type) {
            case 0: {
                DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
                // A default manifest parser is filled in only when the factory has none, since the
                // constructor below takes it directly.
                if (factory.d == null) {
                    factory.d = new c.h.a.b.h1.h0.k.c_2();
                }
                return new DashMediaSource(null, uri, factory.b, factory.d, factory.a, factory.e, factory.c_4,
                        factory.f, factory.g, false, null, null);
            }
            case 1: {
                SsMediaSource.Factory factory = new SsMediaSource.Factory(dataSourceFactory);
                if (factory.c_4 == null) {
                    factory.c_4 = new c.h.a.b.h1.j0.e.b_2();
                }
                return new SsMediaSource(null, uri, factory.b, factory.c_4, factory.a, factory.d, factory.e,
                        factory.f, factory.g, null, null);
            }
            case 2: {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                c_2 playlistTracker = new c_2(factory.a, factory.g, factory.c_4);
                return new HlsMediaSource(uri, factory.a, factory.b, factory.e, factory.f, factory.g,
                        playlistTracker, false, factory.h, false, null, null);
            }
            case 3:
                return new w(uri, dataSourceFactory, new f_2(), c.h.a.b.d1.f_2.a,
                        new u(), null,
                        1024 * 1024, null);
            default: {
                // Reached only if a0.t returns a type outside 0 to 3.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Builds the player once and reuses it on later calls, then attaches the view, listeners and a
     * freshly built source on every call. Each call registers another anonymous state listener
     * that is not removed in releasePlayer.
     */
    public final void initializePlayer() {
        if (player == null) {
            c.h.a.b.j1.c_2 trackSelector = new c.h.a.b.j1.c_2();
            // Copy the current parameters with a 1279x719 video size limit
            c.h.a.b.j1.c_2.c_3 current = trackSelector.d.get();
            SparseArray selectionOverrides = current.B;
            SparseArray overridesCopy = new SparseArray<>();
            // Each override map is copied so the new parameters share no mutable map with the old
            // ones.
            for (int index = 0; index < selectionOverrides.size(); index++) {
                overridesCopy.put(selectionOverrides.keyAt(index),
                        new HashMap<>((Map) selectionOverrides.valueAt(index)));
            }
            // Only the first two values change, to 1279 and 719; every other field is carried over
            // from the current parameters.
            c.h.a.b.j1.c_2.c_3 parameters = new c.h.a.b.j1.c_2.c_3(1279, 719, current.j, current.k,
                    current.l, current.m, current.n, current.o, current.p, current.q, current.b, current.r,
                    current.s, current.t, current.u, current.v, current.w, current.c_4, current.d, current.e,
                    current.f, current.x, current.y, current.z, current.A, overridesCopy, current.C.clone());
            // Notify the player only when the parameters actually changed
            if (!trackSelector.d.getAndSet(parameters).equals(parameters)) {
                c.h.a.b.j1.j_2.a_2 invalidationListener = trackSelector.a;
                if (invalidationListener != null) {
                    ((c.h.a.b.d0) invalidationListener).h.c(11);
                }
            }
            z renderersFactory = new z(activity);
            x loadControl = new x();
            Looper looper = Looper.myLooper();
            // Falls back to the main looper when the calling thread has none, so player callbacks
            // always have a thread to run on.
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            e_2 clock = e_2.a;
            c.h.a.b.a1.a_2 analyticsCollector = new c.h.a.b.a1.a_2(clock);
            c.h.a.b.l1.p bandwidthMeter;
            // A single bandwidth meter is shared process-wide; the lock makes sure two players
            // starting together cannot both create one.
            synchronized (c.h.a.b.l1.p.class) {
                if (c.h.a.b.l1.p.s == null) {
                    c.h.a.b.l1.p.a_2 meterBuilder = new c.h.a.b.l1.p.a_2(activity);
                    c.h.a.b.l1.p.s = new c.h.a.b.l1.p(meterBuilder.a, meterBuilder.b, meterBuilder.c_4,
                            meterBuilder.d, meterBuilder.e);
                }
                bandwidthMeter = c.h.a.b.l1.p.s;
            }
            player = new w0(activity, renderersFactory, trackSelector, loadControl, null, bandwidthMeter,
                    analyticsCollector, clock, looper);
        }
        playerView.setPlayer(player);
        Uri uri = Uri.parse(videoUrl);
        // The override is whatever follows the last dot anywhere in the URL, query string
        // included; for example "x.m3u8" gives "m3u8". A URL with no dot is treated as "mp4",
        // which is progressive.
        t mediaSource = uri.toString().contains(".") ?
                buildMediaSource(uri, uri.toString().substring(uri.toString().lastIndexOf(".") + 1))
                : buildMediaSource(uri, "mp4");
        player.e(playWhenReady);
        // Seeks before preparing, so a player rebuilt after release resumes at the saved window
        // and position (0 and 0 on first launch).
        player.j(resumeWindow, resumePosition);
        player.v(playerListener);

        // Prepare the player with the new media source
        player.S();
        // Any earlier source is detached and its periods reported as released before the new one
        // takes over; otherwise the old source would keep running alongside.
        t previousSource = player.z;
        if (previousSource != null) {
            previousSource.f(player.m_2);
            c.h.a.b.a1.a_2 analytics = player.m_2;
            for (c.h.a.b.a1.a_2.a_3 periodInfo : new ArrayList<>(analytics.e.a)) {
                analytics.J(periodInfo.c, periodInfo.a);
            }
        }
        player.z = mediaSource;
        ((l_2) mediaSource).g(player.d, player.m_2);
        boolean startWhenReady = player.l();
        player.o.a();
        // Resolves the playback command against audio focus. The second argument is 1 when
        // playback should start and -1 otherwise.
        player.R(startWhenReady, startWhenReady ? 1 : -1);
        c0 playerImpl = player.c_4;
        playerImpl.k = mediaSource;
        m0 playbackInfo = playerImpl.b(false, false, true, 2);
        playerImpl.q = true;
        // Counts a pending operation so the internal player can match its acknowledgement to this
        // prepare.
        playerImpl.p++;
        // Message 0 tells the playback thread to prepare the new source; it runs on that thread,
        // not here.
        playerImpl.f.h.a.obtainMessage(0, 0, 0, mediaSource).sendToTarget();
        playerImpl.Q(playbackInfo, false, 4, 1, false);

        player.v(new q0.a_2() {
            @Override
            public void f(boolean playWhenReady, int state) {
                Log.e(TAG, "onPlayerStateChanged: " + playWhenReady);
                // States: 1 idle, 2 buffering, 3 ready, 4 ended. The spinner shows while
                // buffering, and the play/pause control appears only once ready.
                if (state == 2) {
                    Log.e(TAG, "onPlayerStateChanged: BUFFERING");
                    loadingBar.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.INVISIBLE);
                } else if (state == 1) {
                    Log.e(TAG, "onPlayerStateChanged: IDLE");
                } else if (state == 3) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    playPauseLayout.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onPlayerStateChanged: READY");
                } else if (state == 4) {
                    Log.e(TAG, "onPlayerStateChanged: ENDED");
                }
            }

            @Override
            public void g(boolean isLoading) {
                Log.e(TAG, "onLoadingChanged: " + isLoading);
            }

            @Override
            public void y(boolean isPlaying) {
                p0.i(this, isPlaying);
            }

            @Override
            public void A(n0 playbackParameters) {
                p0.c(this, playbackParameters);
            }

            @Override
            public void e(int repeatMode) {
                p0.d(this, repeatMode);
            }

            @Override
            public void D(boolean shuffleModeEnabled) {
                p0.a(this, shuffleModeEnabled);
            }

            @Override
            public void r(x0 timeline, int reason) {
                p0.j(this, timeline, reason);
            }

            @Override
            public void c() {
                p0.h(this);
            }

            @Override
            public void h(int reason) {
                Log.e(TAG, "onPositionDiscontinuity: ");
                player.S();
                // The error field is read only into a local and is never used after that.
                c.h.a.b.a0 error = player.c_4.u_2.f;
            }

            @Override
            public void l(x0 timeline, Object manifest, int reason) {
                Log.e(TAG, "onTimelineChanged: ");
            }

            @Override
            public void v(c.h.a.b.h1.d0 trackGroups, c.h.a.b.j1.h_2 trackSelections) {
                Log.e(TAG, "onTracksChanged: ");
            }

            @Override
            public void n(c.h.a.b.a0 error) {
                Log.e(TAG, "onPlayerError: ");
                // Every player error is shown as a short toast with the error message.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void m(int reason) {
                p0.g(this, reason);
            }
        });


        playerView.setControllerVisibilityListener(new c.h.a.b.k1.f_2.d_2() {
            @Override
            public void d(int visibility) {
                // 0 is View.VISIBLE; the back and done buttons appear and disappear together with
                // the playback controls.
                if (visibility == 0) {
                    backButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.VISIBLE);
                } else {// !=0
                    backButton.setVisibility(View.INVISIBLE);
                    doneButton.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Saves the resume state first, because the player is cleared at the end. Does nothing when
     * there is no player, so calling it twice is harmless.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.l();
            resumePosition = player.J();
            resumeWindow = player.G();
            player.E(playerListener);

            // Release the player and its resources
            player.S();
            q noisyManager = player.n;
            // The receiver is unregistered only if it was registered, since unregistering an
            // unknown receiver throws.
            if (noisyManager.c) {
                noisyManager.a.unregisterReceiver(noisyManager.b);
                noisyManager.c = false;
            }
            player.p.a = false;
            player.q.a = false;
            c.h.a.b.r audioFocusManager = player.o;
            audioFocusManager.c_4 = null;
            audioFocusManager.a();
            c0 playerImpl = player.c_4;
            String playerHash = Integer.toHexString(System.identityHashCode(playerImpl));
            String deviceInfo = a0.e;
            String registeredModules;
            synchronized (e0.class) {
                registeredModules = e0.b;
            }
            Log.i("ExoPlayerImpl", "Release " + playerHash + " [" + "ExoPlayerLib/2.11.7" + "] ["
                    + deviceInfo + "] [" + registeredModules + "]");
            c.h.a.b.d0 internalPlayer = playerImpl.f;
            // Asks the playback thread to release (message 7) and waits until it confirms.
            // Interrupts during the wait are swallowed so the wait can finish, then the interrupt
            // is restored on the thread.
            synchronized (internalPlayer) {
                if (!internalPlayer.x && internalPlayer.i.isAlive()) {
                    internalPlayer.h.c(7);
                    boolean wasInterrupted = false;
                    while (!internalPlayer.x) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException interrupted) {
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            playerImpl.e.removeCallbacksAndMessages(null);
            playerImpl.u_2 = playerImpl.b(false, false, false, 1);
            player.L();
            Surface surface = player.r;
            if (surface != null) {
                // The surface is released only when the player itself created it; a surface owned
                // by the view is just dropped.
                if (player.s) {
                    surface.release();
                }
                player.r = null;
            }
            t mediaSource = player.z;
            if (mediaSource != null) {
                mediaSource.f(player.m_2);
                player.z = null;
            }
            // When the flag is set, this throws a NullPointerException before the listeners are
            // cleared and the player is nulled.
            if (player.E) {
                // throws a NullPointerException when the flag is set
                throw null;
            }
            player.l.b(player.m_2);
            player.A = Collections.emptyList();
            player = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // From API 24 on, the player lives from start to stop, because multi-window can keep a
        // paused activity visible; below 24 it lives from resume to pause.
        if (a0.a >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Also rebuilds when the player is null, which covers a resume that had no start on API
        // 24+.
        if (a0.a < 24 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (a0.a < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (a0.a >= 24) {
            releasePlayer();
        }
    }

    /**
     * Only logs state changes under TAG; every other callback forwards to p0.
     */
    public class PlayerEventListener implements q0.a_2 {
        @Override
        public void f(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case 1:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case 2:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case 3:
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case 4:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    // Any state outside 1 to 4 is logged as unknown instead of throwing.
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void y(boolean b) {
            p0.i(this, b);
        }

        @Override
        public void A(n0 n0) {
            p0.c(this, n0);
        }

        @Override
        public void c() {
            p0.h(this);
        }

        @Override
        public void D(boolean b) {
            p0.a(this, b);
        }

        @Override
        public void e(int i) {
            p0.d(this, i);
        }

        @Override
        public void g(boolean b) {
            p0.b(this, b);
        }

        @Override
        public void h(int i) {
            p0.f(this, i);
        }

        @Override
        public void l(x0 timeline, Object o, int i) {
            p0.k(this, timeline, o, i);
        }

        @Override
        public void r(x0 timeline, int i) {
            p0.j(this, timeline, i);
        }

        @Override
        public void m(int i) {
            p0.g(this, i);
        }

        @Override
        public void n(c.h.a.b.a0 error) {
            p0.e(this, error);
        }

        @Override
        public void v(c.h.a.b.h1.d0 trackGroups, c.h.a.b.j1.h_2 trackSelections) {
            p0.l(this, trackGroups, trackSelections);
        }
    }

}
