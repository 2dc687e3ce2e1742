/*
 * Opens the BBPS screens by copying the Token, encrypted credential, state id and user data extras
 * into BbpsPreferences and building one bottom tab per title with its icon. A FragmentNavigator is
 * created with this activity as both its fragment listener and the source of each tab's root
 * fragment. Selecting a tab switches the navigator, navigate pushes onto the selected tab's stack,
 * and onBackPressed pops within the tab or, at a root, walks tabHistory before leaving.
 * onSaveInstanceState writes the navigator's tab count, selected tab, current tag and per-tab
 * stack tags into the bundle.
 */
package in.agent.avnspay.app.bbps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.bbps.ui.AepsSupportFragment;
import app.bbps.ui.BbpsReportFragment;
import app.bbps.ui.BbpsTransactionFragment;
import app.bbps.ui.BillerBaseFragment;
import app.bbps.ui.BillerCategoryFragment;
import app.bbps.callbacks.DashboardCloseListener;
import app.service.response.BbpsPreferences;
import app.service.response.SelectedPositions;
import app.api.parse.FragmentNavigator;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONArray;

/**
 * Bottom-tab dashboard in which each tab keeps its own fragment back stack inside a FragmentNavigator,
 * and tab visits are recorded for back navigation.
 */
public class BBPSDashboard extends AppCompatActivity implements BillerBaseFragment.FragmentNavigator, FragmentNavigator.FragmentListener, FragmentNavigator.RootFragmentListener {
    public TabLayout tabLayout;
    public MaterialToolbar toolbar;

    public FragmentNavigator fragmentNavigator;
    /**
     * Visited tab positions, most recent last and each at most once; it starts empty because the
     * first tab is selected before the listener is attached.
     */
    public SelectedPositions tabHistory;


    public AppCompatActivity dashboardActivity;
    public String token, encryptedCredential, stateId, userData;
    public String[] tabTitles;
    /**
     * Indexed by tab position in the tab-building loop, so the recharge_tabs array must not have
     * more than these four entries.
     */
    public int[] tabIcons = {
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector,
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsdashboard);
        dashboardActivity = this;
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);
        Bundle mBundle = getIntent().getExtras();
        // Each extra is read only when present; missing ones stay null and are still written to
        // the preferences below.
        if (mBundle != null) {
            if (mBundle.containsKey("Token")) {
                token = mBundle.getString("Token");
            }
            if (mBundle.containsKey("x-data-enc-cred")) {
                encryptedCredential = mBundle.getString("x-data-enc-cred");
            }
            if (mBundle.containsKey("StateId")) {
                stateId = mBundle.getString("StateId");
            }
            if (mBundle.containsKey("UserData")) {
                userData = mBundle.getString("UserData");
            }
        }

        // Initialises the shared preference editor used below
        new BbpsPreferences(dashboardActivity);
        BbpsPreferences.editor.putString("user_token", token);
        BbpsPreferences.editor.commit();
        BbpsPreferences.editor.putString("user_random", encryptedCredential);
        BbpsPreferences.editor.commit();
        BbpsPreferences.editor.putString("user_state_id", stateId);
        BbpsPreferences.editor.commit();
        BbpsPreferences.editor.putString("user_data", userData);
        BbpsPreferences.editor.commit();


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DashboardCloseListener(this));


        tabLayout = findViewById(R.id.bottom_tab_layout);
        FrameLayout contentFrame = findViewById(R.id.content_frame);

        if (tabLayout != null) {


            for (int i = 0; i < tabTitles.length; i++) {
                // The second argument selects a tab only when none has been added yet, so only the
                // first tab starts selected.
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                TabLayout.Tab tabItem = tabLayout.getTabAt(i);

                if (tabItem != null) {

                    View view = LayoutInflater.from(dashboardActivity).inflate(R.layout.tab_item_bottom, null);

                    ImageView tabIcon = view.findViewById(R.id.tab_icon);
                    tabIcon.setImageResource(tabIcons[i]);

                    tabItem.setCustomView(view);
                }
            }
        }
        tabHistory = new SelectedPositions();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentNavigator.Builder builderObj = new FragmentNavigator.Builder(savedInstanceState, supportFragmentManager, R.id.content_frame);
        builderObj.listener = this;


        int tabsLength = tabTitles.length;

        FragmentNavigator.RootFragmentListener rootFragmentListener = this;
        builderObj.rootListener = rootFragmentListener;
        builderObj.tabCount = tabsLength;

        // Both checks run on the filled builder before the navigator is constructed;
        // rootFragmentListener is this activity, so the null check cannot trip here.
        if (tabsLength > 5) {
            throw new IllegalArgumentException("Number of tabs cannot be greater than 5");
        }
        if (rootFragmentListener == null) {
            throw new IndexOutOfBoundsException("Either a root fragment(s) needs to be set, or a fragment listener");
        }


        fragmentNavigator = new FragmentNavigator(builderObj, builderObj.fragmentManager, null);

        // Shows tab 0's root to match the tab selected in the loop above; this is not recorded in
        // tabHistory.
        fragmentNavigator.switchTab(0);

        TabLayout.OnTabSelectedListener onTabChangedListener = new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the active tab clears its stack before switching to it again.
                fragmentNavigator.clearStack(null);
                fragmentNavigator.switchTab(tab.getPosition());
            }


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SelectedPositions history = tabHistory;
                // Boxing with Integer.valueOf makes remove delete the matching value rather than
                // the element at that index.
                int position = tab.getPosition();
                // Each position is stored once, in the order it was last visited. Back navigation
                // walks this list.
                history.positions.remove(Integer.valueOf(position));
                // Example: starting on tab 0 and selecting 2, then 1, then 2 gives [2], then [2,
                // 1], then [1, 2].
                history.positions.add(position);
                fragmentNavigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };


        tabLayout.addOnTabSelectedListener(onTabChangedListener);
    }

        @Override public void navigate (Fragment fragment){
            FragmentNavigator navigator = fragmentNavigator;
            // Does nothing until the navigator exists and a tab is selected.
            if (navigator != null && navigator.selectedTabIndex != -1) {
                FragmentTransaction transaction = navigator.createTransaction(null);
                navigator.detachCurrentFragment(transaction);
                transaction.add(navigator.containerId, fragment, navigator.generateTag(fragment));
                transaction.commit();
                // Pending transactions run at once so the new fragment is attached before it is
                // pushed onto the selected tab's stack and made current, which is the entry back
                // navigation later pops.
                navigator.executePendingTransactions();
                navigator.fragmentStacks.get(navigator.selectedTabIndex).push(fragment);
                navigator.currentFragment = fragment;
                FragmentNavigator.FragmentListener listener = navigator.fragmentListener;
                if (listener != null) {
                    ((BBPSDashboard) listener).getSupportActionBar();
                }
            }


        }


        /** Tab roots, in the order of the tab icons: home, report, history, support. */
        @Override public Fragment getRootFragment (int index){
            // Index 0 and any index outside 1 to 3 fall to the default and get a
            // BillerCategoryFragment.
            switch (index) {
                case 1:
                    return new BbpsReportFragment();
                case 2:
                    return new BbpsTransactionFragment();
                case 3:
                    return new AepsSupportFragment();
                default:
                    return new BillerCategoryFragment();
            }
        }

        @Override public void onPause () {
            super.onPause();
        }

        @Override public void onResume () {
            super.onResume();
        }

        @Override public void onStart () {
            super.onStart();
        }

        @Override public void onStop () {
            super.onStop();
        }

        @Override public void onSaveInstanceState (Bundle outState){
            super.onSaveInstanceState(outState);
            FragmentNavigator navigator = fragmentNavigator;
            if (navigator != null) {
                // Written under the navigator's own keys. The stacks are stored as a JSON array
                // with one inner array of tags per tab, bottom of each stack first, so two tabs
                // holding [root, detail] and [root] give [[rootTag, detailTag], [rootTag]].
                outState.putInt(FragmentNavigator.KEY_TAB_COUNT, navigator.tabCount);
                outState.putInt(FragmentNavigator.KEY_SELECTED_TAB, navigator.selectedTabIndex);
                Fragment current = navigator.currentFragment;
                if (current != null) {
                    outState.putString(FragmentNavigator.KEY_CURRENT_FRAGMENT, current.getTag());
                }
                // Any failure while building the JSON is swallowed, which leaves the stacks key
                // unwritten while the keys above are kept.
                try {
                    JSONArray stacks = new JSONArray();
                    for (Stack<Fragment> stack : navigator.fragmentStacks) {
                        JSONArray tags = new JSONArray();
                        for (Fragment fragment : stack) {
                            tags.put(fragment.getTag());
                        }
                        stacks.put(tags);
                    }
                    outState.putString(FragmentNavigator.KEY_FRAGMENT_STACKS, stacks.toString());
                } catch (Throwable ignored) {
                }
            }
        }


        @Override
        public void onBackPressed () {
            // Back has four outcomes. Away from the tab's root it pops within the tab. At a root
            // it exits when tabHistory is empty, returns to the previously visited tab when there
            // are two or more entries, and otherwise goes to tab 0 and clears the history.
            if (!fragmentNavigator.isRootFragment()) {
                // Pop one fragment from the current tab's stack
                FragmentNavigator navigator = fragmentNavigator;
                if (navigator.isRootFragment()) {
                    throw new UnsupportedOperationException("You can not popFragment the rootFragment. If you need to change this fragment, use replaceFragment(fragment)");
                }
                int selectedIndex = navigator.selectedTabIndex;
                if (selectedIndex == -1) {
                    throw new UnsupportedOperationException("You can not pop fragments when no tab is selected");
                }
                // A stack holding two or fewer fragments is cleared instead of popped: a size of 2
                // gives 1 >= 1 and clears, while a size of 3 gives 1 >= 2, which is false, and
                // pops a single fragment.
                if (1 >= navigator.fragmentStacks.get(selectedIndex).size() - 1) {
                    navigator.clearStack(null);
                } else {
                    FragmentTransaction transaction = navigator.createTransaction(null);
                    for (int popped = 0; popped < 1; popped++) {
                        // The popped fragment is removed from the fragment manager only if its tag
                        // still finds it there.
                        Fragment fragment = navigator.fragmentManager.findFragmentByTag(navigator.fragmentStacks.get(navigator.selectedTabIndex).pop().getTag());
                        if (fragment != null) {
                            transaction.remove(fragment);
                        }
                    }
                    // Only the empty-stack case creates a new root fragment, so only that one
                    // needs pushing; the other two outcomes reuse a fragment already on the stack.
                    boolean pushFragment = true;
                    Fragment fragment = navigator.reattachPreviousFragment(transaction);
                    if (fragment != null) {
                        transaction.commit();
                        pushFragment = false;
                    } else if (navigator.fragmentStacks.get(navigator.selectedTabIndex).isEmpty()) {
                        fragment = navigator.getRootFragment(navigator.selectedTabIndex);
                        transaction.add(navigator.containerId, fragment, navigator.generateTag(fragment));
                        transaction.commit();
                    } else {
                        fragment = navigator.fragmentStacks.get(navigator.selectedTabIndex).peek();
                        transaction.add(navigator.containerId, fragment, fragment.getTag());
                        transaction.commit();
                        pushFragment = false;
                    }
                    // Transactions run before currentFragment is updated, so the fragment recorded
                    // as current is already attached.
                    navigator.executePendingTransactions();
                    if (pushFragment) {
                        navigator.fragmentStacks.get(navigator.selectedTabIndex).push(fragment);
                    }
                    navigator.currentFragment = fragment;
                    FragmentNavigator.FragmentListener listener = navigator.fragmentListener;
                    if (listener != null) {
                        ((BBPSDashboard) listener).getSupportActionBar();
                    }
                }
            } else if (tabHistory.positions.size() == 0) {
                super.onBackPressed();
            } else if (tabHistory.positions.size() > 1) {
                // Example: history [2, 1, 3] on tab 3 picks tab 1 and leaves [2, 1]; selectTab
                // then fires onTabSelected, which moves 1 to the end and keeps [2, 1].
                int tab = -1;
                if (tabHistory.positions.size() != 0) {
                    ArrayList<Integer> positions = tabHistory.positions;
                    // The last entry is the current tab, so the one before it is the tab to go
                    // back to, and the current entry is then removed from the history.
                    tab = positions.get(positions.size() - 2);
                    positions.remove(positions.size() - 1);
                }

                fragmentNavigator.switchTab(tab);
                selectTab(tab);
            } else {
                // selectTab fires the tab listener, which records tab 0, so the history is cleared
                // afterwards; the next back press at a root then reaches super.onBackPressed.
                fragmentNavigator.switchTab(0);
                selectTab(0);
                tabHistory.positions.clear();
            }



        }

        /**
         * Selects the tab in the tab bar and sets the selected state on the custom tab views, which
         * keeps the selector icons in step with tabs changed in code.
         */
        public final void selectTab ( int selectedTab){
            // tabItem.select() fires the OnTabSelectedListener set in onCreate, so selecting in
            // code also switches the navigator and updates tabHistory. Each tab is expected to
            // carry the custom view set in onCreate.
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tabItem = tabLayout.getTabAt(i);
                if (selectedTab != i) {
                    tabItem.getCustomView().setSelected(false);
                } else {
                    tabItem.select();
                    tabItem.getCustomView().setSelected(true);
                }

            }
        }


        @Override public void onActivityResult ( int requestCode, int resultCode, Intent
        data){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
