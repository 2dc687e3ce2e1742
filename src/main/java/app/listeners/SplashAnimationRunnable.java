/*
 * Makes the splash logo visible and attaches the screen's animation to it. It then posts an empty
 * Runnable after 2500 ms, so nothing more happens when that delay ends.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import in.agent.avnspay.app.activity.SplashScreen;

public class SplashAnimationRunnable implements Runnable {
    public final SplashScreen splash;

    public SplashAnimationRunnable(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.logo.setVisibility(View.VISIBLE);
        splash.logo.setAnimation(splash.animation);
        // new Handler() binds to the calling thread's Looper, so run must execute on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2500);
    }
}
