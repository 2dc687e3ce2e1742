/*
 * Shows the splash layout and fades in the logo. When a user token is saved, it also fires two
 * authorised GETs. Their listeners pass each successful reply to responseHandler, which writes it
 * into AppDataStore under code 30 or 31. A main-looper Handler then runs SplashAnimationRunnable
 * at once and SplashNavigationRunnable 2500 ms later. The move to the next screen is therefore
 * timed from onCreate and never waits for either reply.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.listeners.SplashAnimationRunnable;
import app.listeners.SplashNavigationRunnable;
import app.listeners.SplashResponseAltListener;
import app.listeners.SplashResponseListener;

import in.agent.avnspay.app.R;

import java.util.HashMap;

/**
 * Shows the logo fading in while a signed-in user's service caches are refreshed, then moves on
 * to VerifyPinScreen when a PIN is saved, else to LoginScreen (SplashNavigationRunnable).
 */
public class SplashScreen extends AppCompatActivity {
    public Context context;
    public String tag = "SplashScreen";
    public View logo;
    public Animation animation;
    public ResponseHandler responseHandler;

    /** Takes the success responses that SplashResponseListener (code 30) and SplashResponseAltListener (31) hand on. */
    public interface ResponseHandler {
        void handleResponse(int code, String response);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        this.context = this;
        this.logo = findViewById(R.id.img_splash_logo);
        this.animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // Each reply is stored as the cache row of its code, as LoginScreen's callbacks store them after a login.
        this.responseHandler = new ResponseHandler() {
            @Override
            public void handleResponse(int code, String response) {
                new AppDataStore(context).storeCacheData(code, response);
            }
        };
        // Constructing PreferenceManager2 comes before any static PreferenceManager2 read. Every
        // screen in this document follows that order before calling getUserToken or prefs.
        new PreferenceManager2(context);
        // A signed-in user's purchased services (30) and purchased products (31) are refreshed while the logo shows.
        if (!PreferenceManager2.getUserToken().isEmpty()) {
            HashMap<String, String> headers = new HashMap<>();
            // One header map is built and shared by both requests, so both carry the same bearer
            // token read at this moment.
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            ApiRequester.sendRequest(context, ApiUrls.purchasedServicesReportsUrl, Request.Method.GET, "", new HashMap<String, String>(),
                    headers, new SplashResponseListener(this));
            ApiRequester.sendRequest(context, ApiUrls.purchasedProductDetailsUrl, Request.Method.GET, "", new HashMap<String, String>(),
                    headers, new SplashResponseAltListener(this));
        }
        // Posting to the main looper keeps both runnables on the UI thread. With the fixed 2500 ms
        // delay, a slow or failed reply neither holds the splash nor stops navigation.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SplashAnimationRunnable(this));
        handler.postDelayed(new SplashNavigationRunnable(this), 2500);
    }
}
