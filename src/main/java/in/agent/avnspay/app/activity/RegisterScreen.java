/*
 * Hosts a multi-step agent registration in a single fragment container. The launching intent's
 * processId picks which step fragment opens first, and the isKycRejected and isCompletedOn flags
 * are passed to it as arguments. A back stack listener maps whichever fragment sits in the
 * container to a fixed progress value, so the bar follows each step change. The system back key
 * does not pop steps: it asks for a second press within two seconds and then closes the whole
 * screen.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import app.listeners.RegisterBackClickListener;
import app.ui.screens.ContactDetailsFragment;
import app.ui.screens.VideoKycDetailsFragment;
import app.ui.screens.BusinessDetailsFragment;
import app.ui.screens.PersonalDetailsFragment;
import app.ui.screens.RegistrationFragment2;

import in.agent.avnspay.app.R;

public class RegisterScreen extends AppCompatActivity {

    /**
     * Used both as the fragment tag and as the back stack entry name for the first step.
     */
    public String fragmentTag = "REGISTRATION";
    /**
     * Stays 0 when the intent has no "processId", which falls to the default branch and opens the
     * contact step.
     */
    public int processId;

    public ContentLoadingProgressBar progressBar;
    public Toast toast;
    /**
     * Armed by the first back press and disarmed by a delayed task 2000 ms later.
     */
    public boolean exitPressed = false;
    public boolean isKycRejected = false;
    public boolean isCompletedOn = false;
    public MaterialToolbar toolbar;

    /**
     * super is never called, so back presses never pop fragments. Example: presses at 0 ms and
     * 1500 ms close the screen, while presses at 0 ms and 2500 ms just show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (exitPressed) {
            // The pending toast is cancelled so it does not linger after the screen closes.
            if (toast != null) toast.cancel();
            finish();
        } else {
            exitPressed = true;
            toast = Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT);
            toast.show();
            // A Handler made here on the UI thread binds to its looper, so the reset runs on that
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.pbProgress);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new RegisterBackClickListener(this));


        // Registered before the first transaction, which is added to the back stack and run at
        // once below, so the bar is already set for the opening step.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Log.e("REGISTER", "onBackStackChanged: ");
                FragmentManager manager = getSupportFragmentManager();
                Fragment currentFrag = manager.findFragmentById(R.id.container_body);
                // An empty container or a step not listed below leaves the bar where it was; for
                // example, opening on RegistrationFragment2 sets it to 65.
                if (currentFrag != null) {
                    if (currentFrag instanceof ContactDetailsFragment) {

                        progressBar.setProgress(5);

                    } else if (currentFrag instanceof PersonalDetailsFragment) {

                        progressBar.setProgress(25);

                    } else if (currentFrag instanceof BusinessDetailsFragment) {

                        progressBar.setProgress(45);

                    } else if (currentFrag instanceof RegistrationFragment2) {

                        progressBar.setProgress(65);

                    } else if (currentFrag instanceof VideoKycDetailsFragment) {

                        progressBar.setProgress(85);

                    }
                }

            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("processId")) {
                processId = bundle.getInt("processId");
            }
            if (bundle.containsKey("isKycRejected")) {
                isKycRejected = bundle.getBoolean("isKycRejected");
            }
            if (bundle.containsKey("isCompletedOn")) {
                isCompletedOn = bundle.getBoolean("isCompletedOn");
            }
        }

        Bundle extras = new Bundle();
        Fragment fragment;

        // Ids 4 and 5 open the personal and business steps, 6 and 7 share the video KYC step, and
        // 9 and 12 share RegistrationFragment2. Any other id, including 0, starts at contact
        // details.
        switch (processId) {
            default:
                fragment = new ContactDetailsFragment();
                break;
            case 4:
                fragment = new PersonalDetailsFragment();
                break;
            case 5:
                fragment = new BusinessDetailsFragment();
                break;
            case 6:
                fragment = new VideoKycDetailsFragment();
                break;
            case 7:
                fragment = new VideoKycDetailsFragment();
                break;
            case 9:
                fragment = new RegistrationFragment2();
                break;
            case 12:
                fragment = new RegistrationFragment2();
                break;
        }

        // Both flags go to whichever step was chosen, as false when the intent lacked them.
        extras.putBoolean("isKycRejected", isKycRejected);
        extras.putBoolean("isCompletedOn", isCompletedOn);

        fragment.setArguments(extras);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_body, fragment, fragmentTag);
        ft.addToBackStack(fragmentTag);
        ft.commit();
        // Runs the commit now instead of on a later loop pass, so the fragment is in place and the
        // progress listener has fired before onCreate returns.
        fm.executePendingTransactions();

    }


}
