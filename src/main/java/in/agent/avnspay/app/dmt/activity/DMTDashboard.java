/*
 * Hosts the money-transfer section as bottom tabs, one per entry in the recharge_tabs array, and
 * each tab keeps its own fragment stack inside FragmentNavigator. The navigator calls back here to
 * get each tab's root fragment and to switch channels, and fragments reach it through the
 * navigation callbacks that push, pop or clear. Launch extras (token, encrypted credential, user
 * data) are written to SessionManager before any views are built. Chosen tabs are recorded in
 * TabBackStack, so Back first pops within the current tab, then returns through earlier tabs, then
 * to tab 0, then leaves. onSaveInstanceState stores the navigator's tab count, current tab,
 * current fragment tag and each stack's fragment tags.
 */
package in.agent.avnspay.app.dmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.dmt.complaint.DashboardCloseListener;
import app.model2.ParcelableItem;
import app.model2.PersonName;
import app.dmt.ui.AepsSupportFragment;
import app.dmt.ui.DmtReportFragment;
import app.dmt.ui.NavigationFragment;
import app.dmt.ui.ReceiptDialogFragment;
import app.dmt.ui.SenderFragment;
import app.dmt.ui.SenderNumberFragment;
import app.dmt.ui.TransactionHistoryFragment;
import app.api.parse.FragmentNavigator;
import app.service.response2.SessionManager;
import app.api.parse.TabBackStack;

import in.agent.avnspay.app.R;

import java.util.Stack;

import org.json.JSONArray;

public class DMTDashboard extends AppCompatActivity implements NavigationFragment.OnNavigateListener, FragmentNavigator.ChannelSwitchListener, FragmentNavigator.StackListener, ReceiptDialogFragment.SendMoreListener {
    public AppCompatActivity activity;
    public String[] tabTitles;
    public TabLayout tabLayout;
    public String token;
    public String userData;
    public String encCred;
    /**
     * Log tag taken from the class's simple name.
     */
    public String tag = DMTDashboard.class.getSimpleName();
    public FragmentNavigator navigator;
    /**
     * Indexed by tab position when the tabs are built, so it needs at least as many entries as
     * tabTitles; the order matches createFragment.
     */
    public int[] tabIcons = new int[]{
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector};
    public MaterialToolbar toolbar;
    /**
     * The indices list holds tab positions with the most recent last and no repeats; the tab
     * selection listener and onBackPressed keep it that way.
     */
    public TabBackStack tabHistory;

    @Override
    public void showFragment(Fragment fragment) {
        if (navigator != null) {
            navigator.pushFragment(fragment);
        }
    }

    @Override
    public void onBack() {
        if (navigator != null)
            navigator.goBack();
    }

    @Override
    public void clearBackStack() {
        // Passing null to clearCurrentFragment clears the current tab's stack through the
        // navigator.
        if (navigator != null)
            navigator.clearCurrentFragment(null);
    }

    /*
        The root fragment of each tab, in the order of the tab titles: home, report, history, support
     */
    @Override
    public Fragment createFragment(int index) {
        // The default branch covers index 0 and any index outside 1 to 3, so every index gets a
        // fragment.
        switch (index) {
            case 1:
                return new DmtReportFragment();
            case 2:
                return new TransactionHistoryFragment();
            case 3:
                return new AepsSupportFragment();
            default:
                return new SenderNumberFragment();
        }
    }

    @Override
    public void onSendMore(String currentChannel, String nextChannel, PersonName personName, String beneficiaryID) {
        switchChannel(currentChannel, nextChannel, personName, beneficiaryID);
    }

    @Override
    public void switchChannel(String currentChannel, String nextChannel, PersonName personName, String beneficiaryID) {
        Log.e(tag, "switchChannel: ");
        if (navigator != null) {
            navigator.clearCurrentFragment(null);
        }
        navigator.switchTab(0);

        ParcelableItem currentChannelItem = new ParcelableItem();
        // The channel label is wrapped in a ParcelableItem so it can travel in the Bundle as a
        // Parcelable.
        currentChannelItem.label = currentChannel;

        ParcelableItem nextChannelItem = new ParcelableItem();
        nextChannelItem.label = nextChannel;

        Fragment senderFragment = new SenderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CurrentChannel", currentChannelItem);
        bundle.putParcelable("NextChannel", nextChannelItem);
        bundle.putParcelable("Sender", personName);
        bundle.putString("BeneficiaryID", beneficiaryID);
        senderFragment.setArguments(bundle);
        navigator.pushFragment(senderFragment);
    }

    /*
        Marks the custom view of the tab at the given position as selected
     */
    public final void selectTab(int position) {
        // Every tab's custom view was set in onCreate, so each position here has a view whose
        // selected state can be changed.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (position != i) {
                tab.getCustomView().setSelected(false);
            } else {
                tab.getCustomView().setSelected(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Inside a tab, Back pops that tab's stack first; tab history is used only once the tab is
        // at its root.
        if (!navigator.isRoot()) {
            navigator.goBack();
        } else {
            // The first tab is selected before the listener is attached, so if the user never
            // picked a tab the history is empty and Back leaves the activity.
            if (tabHistory.indices.size() == 0) {
                super.onBackPressed();
            } else if (tabHistory.indices.size() > 1) {
                // Example: the user picks tab 2 and then tab 1, so the history is [2, 1]; Back
                // selects tab 2, the listener makes it [1, 2], and removing the second-to-last
                // entry leaves [2].
                int position;
                if (tabHistory.indices.size() != 0) {
                    // The last entry is the current tab, so the one before it is the tab to go
                    // back to; selecting it moves it to the end, and the current tab's entry is
                    // then removed from the history.
                    position = tabHistory.indices.get(tabHistory.indices.size() - 2);
                    tabLayout.getTabAt(position).select();
                    tabHistory.indices.remove(tabHistory.indices.size() - 2);
                } else {
                    position = -1;
                }
                navigator.switchTab(position);
                selectTab(position);
            } else {
                // With a single entry, Back returns to tab 0; selecting it may add 0 to the
                // history through the listener, and the clear then removes it, so the next Back at
                // the root leaves.
                navigator.switchTab(0);
                selectTab(0);
                tabLayout.getTabAt(0).select();
                tabHistory.indices.clear();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmtdashboard);

        activity = this;
        // These titles set the tab count, and every other array used for the tabs is indexed by
        // position in this array.
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);

        // Any key missing from the extras leaves its field null, and that null is still written to
        // the session below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("Token")) {
                token = bundle.getString("Token");
            }
            if (bundle.containsKey("x-data-enc-cred")) {
                encCred = bundle.getString("x-data-enc-cred");
            }

            if (bundle.containsKey("UserData")) {
                userData = bundle.getString("UserData");
            }
        }

        new SessionManager(activity);
        // Each value is committed right after it is put, so the three values are written one at a
        // time.
        SessionManager.editor.putString("user_token", token);
        SessionManager.editor.commit();

        SessionManager.editor.putString("user_random", encCred);
        SessionManager.editor.commit();

        SessionManager.editor.putString("user_data", userData);
        SessionManager.editor.commit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DashboardCloseListener(this));

        tabLayout = findViewById(R.id.bottom_tab_layout);
        FrameLayout contentFrame = findViewById(R.id.content_frame);

        if (tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                // Only the first tab added is marked selected, and this happens before the
                // listener is attached, so that selection is not recorded in tabHistory.
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Inflated with a null parent; the tab takes ownership of it through
                    // setCustomView.
                    View customView = LayoutInflater.from(activity).inflate(R.layout.tab_item_bottom, null);
                    ImageView tabIcon = customView.findViewById(R.id.tab_icon);
                    tabIcon.setImageResource(tabIcons[i]);
                    // setCustomView attaches the view and refreshes the tab.
                    tab.setCustomView(customView);
                }
            }
        }

        tabHistory = new TabBackStack();
        // savedInstanceState is given to the builder so the navigator can restore the tabs and
        // stacks that onSaveInstanceState stores.
        FragmentNavigator.Builder builder = new FragmentNavigator.Builder(savedInstanceState, getSupportFragmentManager(), R.id.content_frame);
        builder.channelListener = this;
        int tabCount = tabTitles.length;
        builder.stackListener = this;
        builder.tabCount = tabCount;
        // The count is checked after the builder is filled in but before the navigator is created,
        // so an oversized array fails here.
        if (tabCount > 5) {
            throw new IllegalArgumentException("Number of tabs cannot be greater than 5");
        }
        navigator = new FragmentNavigator(builder, builder.savedInstanceState);

        // Shows tab 0's root to match the tab that was marked selected when the tabs were added.
        navigator.switchTab(0);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected clears its current fragment and
                // switches to it again; the tab history is left as it is.
                navigator.clearCurrentFragment(null);
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab index is recorded once only, moved to the end each time it is chosen,
                // and this history drives back navigation.
                tabHistory.indices.remove(Integer.valueOf(tab.getPosition()));
                tabHistory.indices.add(tab.getPosition());
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onStart() {
        // The start, resume, pause and stop overrides only call through to the superclass.
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Before the navigator exists, only the superclass state is saved.
        if (navigator != null) {
            outState.putInt(FragmentNavigator.KEY_TAB_COUNT, navigator.tabCount);
            outState.putInt(FragmentNavigator.KEY_CURRENT_TAB, navigator.currentTab);

            if (navigator.currentFragment != null) {
                outState.putString(FragmentNavigator.KEY_CURRENT_FRAGMENT_TAG, navigator.currentFragment.getTag());
            }

            try {
                // Stacks are stored as a JSON array of tag arrays, for example [["a","b"],["c"]]
                // for two tabs with two fragments and one fragment.
                JSONArray stacksJson = new JSONArray();
                for (Stack<Fragment> stack : navigator.stacks) {
                    JSONArray stackJson = new JSONArray();
                    for (Fragment fragment : stack) {
                        stackJson.put(fragment.getTag());
                    }
                    stacksJson.put(stackJson);
                }

                // If building the JSON throws, the stacks key is left out, but the tab count,
                // current tab and fragment tag already stored remain.
                outState.putString(FragmentNavigator.KEY_STACKS, stacksJson.toString());
            } catch (Throwable throwable) {
            }
        }
    }
}
