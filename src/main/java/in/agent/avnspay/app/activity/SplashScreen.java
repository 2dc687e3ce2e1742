package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashAnimationRunnable;
import app.listeners.SplashNavigationRunnable;

import in.agent.avnspay.app.R;

/**
 * Shows the logo fading in, then moves on to VerifyPinScreen when a PIN is saved, else to
 * LoginScreen (SplashNavigationRunnable).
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
        // The requests behind codes 30 and 31 are not part of this app's sources; nothing sends
        // them, so their responses are only logged.
        this.responseHandler = new ResponseHandler() {
            @Override
            public void handleResponse(int code, String response) {
                Log.e(tag, code + ": " + response);
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SplashAnimationRunnable(this));
        handler.postDelayed(new SplashNavigationRunnable(this), 2500);
    }
}
