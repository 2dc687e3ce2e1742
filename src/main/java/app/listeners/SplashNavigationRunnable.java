/*
 * Picks the first screen after the splash. If the "user_pin_saved" preference is true it starts
 * VerifyPinScreen, otherwise LoginScreen, each with a fade transition. In both cases it then
 * finishes the splash so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;

import app.api.parse.PreferenceManager2;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.SplashScreen;
import in.agent.avnspay.app.activity.VerifyPinScreen;

public class SplashNavigationRunnable implements Runnable {
    public final SplashScreen splash;

    public SplashNavigationRunnable(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // A missing preference defaults to false, so with nothing saved the user goes to
        // LoginScreen.
        Boolean shouldAdd = Boolean.valueOf(new PreferenceManager2(splash.context).prefs.getBoolean("user_pin_saved", false));
        if (shouldAdd) {
            Intent intent = new Intent(splash.context, VerifyPinScreen.class);
            splash.startActivity(intent);
            // overridePendingTransition is called right after startActivity so the fade applies to
            // this switch.
            splash.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            splash.finish();
        } else {
            Intent intent = new Intent(splash.context, LoginScreen.class);
            splash.startActivity(intent);
            splash.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            splash.finish();
        }
    }
}
