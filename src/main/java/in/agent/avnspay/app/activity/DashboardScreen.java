/*
 * Home screen after sign-in. onCreate puts in the home and drawer fragments, wires the drawer into
 * the toolbar, and then starts three requests: the notification list, the push token and the
 * in-app update check. loadNotifications sends the list request, and its response handler sets the
 * count through setNotificationCount. That method also opens the notification list once when the
 * screen was started from a push message with a non-empty list. The back key closes the drawer
 * before it leaves the screen.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.listeners.AppUpdateSuccessListener;
import app.listeners.DashboardNotificationListener;
import app.listeners.DashboardResponseHandler;
import app.listeners.DashboardToggleListener;
import app.listeners.FcmTokenCompleteListener;
import app.model3.WalletItem2;
import app.ui.screens.DashboardFragment;
import app.ui.screens.NavigationDrawerToggle;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.fragment.NavigationDrawerFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen after the PIN check: toolbar with the drawer toggle and the notification bell (unread count), the
 * home fragment, and the side drawer whose chosen action runs once the drawer has closed.
 */
public class DashboardScreen extends AppCompatActivity implements NavigationDrawerFragment.DrawerCallbacks {
    public static String TAG = DashboardScreen.class.getSimpleName();
    public Context context;
    /**
     * Passed to NotificationScreen as a parcelable list extra, which requires WalletItem2 to be
     * Parcelable.
     */
    public ArrayList<WalletItem2> notifications = new ArrayList<>();
    public int notificationCount;
    public TextView notificationCountView;
    public DrawerLayout drawerLayout;
    public View navigationDrawerView;
    public NavigationDrawerFragment drawerFragment;
    public Runnable menuRunnable;
    public AppUpdateManager appUpdateManager;
    /** Opened from a push message: show the notifications once their list has arrived. */
    public boolean openNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_screen);
        context = this;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationDrawerView = findViewById(R.id.navigation_drawer);
        notificationCountView = findViewById(R.id.tvNotificationCount);
        findViewById(R.id.flNotification).setOnClickListener(new DashboardNotificationListener(this));

        // Fragments are added only on a fresh start. After recreation the FragmentManager restores
        // them itself.
        if (savedInstanceState == null) {
            // commitNow adds the fragments right away, so the findFragmentById call below already
            // finds the drawer fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new DashboardFragment())
                    .replace(R.id.navigation_drawer, new NavigationDrawerFragment(), NavigationDrawerFragment.TAG)
                    .commitNow();
        }
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // These links are not restored with the fragment, so they are set again on every onCreate.
        drawerFragment.drawerLayout = drawerLayout;
        drawerFragment.drawerView = navigationDrawerView;
        drawerFragment.callbacks = this;
        drawerFragment.drawerToggle = new NavigationDrawerToggle(drawerFragment, this, drawerLayout, toolbar,
                R.string.dash_drawer_open, R.string.dash_drawer_close);
        drawerLayout.addDrawerListener(drawerFragment.drawerToggle);
        // syncState makes the toolbar icon match whether the drawer starts open or closed.
        drawerFragment.drawerToggle.syncState();
        toolbar.setNavigationOnClickListener(new DashboardToggleListener(this));

        // Starts at "0", which hides the badge until the list response arrives. openNotifications
        // is still false at this point, so no list can open here.
        setNotificationCount(Integer.toString(0));
        loadNotifications();

        // push token to the server, then the in-app update check
        try {
            // Ties the listener to this activity, so it is not called once the activity has
            // stopped.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this, new FcmTokenCompleteListener(this));
        } catch (IllegalStateException e) {
            // Thrown when Firebase is not set up. Catching it lets the screen open without a push
            // token.
            Log.e(TAG, "FCM not available: " + e.getMessage());
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this));

        Bundle extras = getIntent().getExtras();
        // Both extras are required: "Redirect" true and "RedirectDest" equal to "Notification".
        // Calling equals on the literal copes with a missing destination.
        openNotifications = extras != null && extras.getBoolean("Redirect")
                && "Notification".equals(extras.getString("RedirectDest"));
    }

    /** Asks the server for the agent's notifications; DashboardResponseHandler counts the unread ones. */
    public void loadNotifications() {
        // Constructed first, as SetPinScreen also does, before the static token getter is used.
        // The object itself is not kept.
        new PreferenceManager2(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
        // A GET request with an empty body and no parameters; only the bearer header is added.
        ApiRequester.sendRequest(context, ApiUrls.notificationListUrl, Request.Method.GET, "", new HashMap<String, String>(), headers,
                new DashboardResponseHandler(this));
    }

    public void setNotificationCount(String count) {
        notificationCountView.setText(count);
        // Only the exact text "0" hides the badge; "00" or an empty string would show it.
        notificationCountView.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
        if (openNotifications && !notifications.isEmpty()) {
            // Cleared before the screen starts, so later count updates do not open the list again.
            openNotifications = false;
            Intent intent = new Intent(context, NotificationScreen.class);
            intent.putParcelableArrayListExtra("NotificationList", notifications);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 is checked. Any result other than RESULT_OK, a cancel included, is
        // just logged and the screen stays.
        if (requestCode == 110 && resultCode != RESULT_OK) {
            Log.e(TAG, "onActivityResult: update flow failed, result " + resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open drawer first and leaves the screen only on a later press.
        if (drawerLayout.isDrawerOpen(navigationDrawerView)) {
            drawerLayout.closeDrawer(navigationDrawerView, true);
        } else {
            super.onBackPressed();
        }
    }
}
