/*
 * Hosts the AEPS screen: it copies the launch intent's token, encrypted credential, user data,
 * IMEI and location extras into static fields and the PreferenceStore, then builds a
 * FragmentNavigator over aeps_container_body with one fragment stack per bottom tab. The activity
 * is both the navigator's root provider and its change listener, and its push, pop and save steps
 * work directly on the navigator's public fields stacks, currentTab, currentFragment, containerId
 * and fragmentManager. Tab order is kept in a SelectionHolder list that holds each tab at most
 * once, most recent last, so back pops within a tab, then returns to earlier tabs, then closes.
 * Results from the bank picker (request 101) and the complaint flow (request 100) arrive through
 * onActivityResult.
 */
package in.agent.avnspay.app.aeps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.api.parse.FragmentNavigator;
import app.util2.AppUtils;
import app.aeps.api.PreferenceStore;
import app.aeps.api.SelectionHolder;
import app.aeps.complaint.callback.CloseClickListener;
import app.aeps.ui.AepsMainFragment;
import app.aeps.ui.AepsReportFragment;
import app.aeps.ui.AepsSupportFragment;
import app.aeps.ui.AepsTransactionsFragment;
import app.aeps.ui.ListenerFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONArray;

/**
 * This project for AEPS Frame Work
 **/
public class AepsActivity extends AppCompatActivity implements ListenerFragment.FragmentListener, FragmentNavigator.AepsChangeListener, FragmentNavigator.AepsRootProvider {

    public static final String TAG = AepsActivity.class.getSimpleName();
    /**
     * Static, so values outlive this activity and are shared by every instance; onCreate
     * overwrites each only when its extra is present, otherwise a value from an earlier launch
     * remains.
     */
    public static String token,
            encCredential,
            userData,
            imeiNo,
            latitude,
            longitude;
    public Context context;
    public FragmentNavigator navigator;
    public int[] tabIcons = {
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector
    };

    /**
     * Set from the isRedirect extra; prevData is read from PrevData only when redirect is true.
     */
    public boolean redirect = false;
    public Bundle prevData;

    public MaterialToolbar toolbar;
    public TabLayout tabLayout;
    // The TabBackStack
    public SelectionHolder backStack;
    public String[] tabTitles;

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Pushes fragment onto the current tab: the visible fragment is detached, the new one is
        // added under the navigator's tag, the tab's stack grows by one and currentFragment
        // follows. Nothing happens before onCreate builds the navigator or while no tab is
        // selected (currentTab is -1).
        if (navigator != null && navigator.currentTab != -1) {
            FragmentTransaction ft = navigator.beginTransaction(null);
            navigator.detachCurrent(ft);
            ft.add(navigator.containerId, fragment, navigator.tagFor(fragment));
            ft.commit();
            navigator.updateTabs();
            navigator.stacks.get(navigator.currentTab).push(fragment);
            navigator.currentFragment = fragment;
            // changeListener is assigned this activity in onCreate, which is what lets the cast
            // succeed.
            FragmentNavigator.AepsChangeListener listener = navigator.changeListener;
            if (listener != null) {
                ((AepsActivity) listener).getSupportActionBar();
            }
        }
    }

    /**
     * The root fragment of each bottom tab: the AEPS form, the report, the transaction history and
     * the complaints.
     */
    @Override
    public Fragment getRootFragment(int index) {
        switch (index) {
            case 0:
                return new AepsMainFragment();
            case 1:
                return new AepsReportFragment();
            case 2:
                return new AepsTransactionsFragment();
            case 3:
                return new AepsSupportFragment();
        }
        // Reached for any index outside 0 to 3, so the tab count has to stay at four or fewer.
        throw new IllegalStateException("Need to send an index that we know");
    }

    public final void selectTab(int tabIndex) {
        // Marks only the custom view of tabIndex as selected; each tab needs the custom view set
        // in onCreate.
        for ( int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tabIndex != i) {
                tab.getCustomView().setSelected(false);
            } else {
                tab.getCustomView().setSelected(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: AepsActivity");
        // Results delivered without an Intent are ignored entirely, cancellations included.
        if (data != null) {
            // Request 101 returns a bank choice: bank_id and bank_name go to the static
            // AepsMainFragment.onBankSelected, and a cancel shows the message extra in an error
            // dialog. Extra keys are case-sensitive: this branch reads message, request 100 reads
            // Message.
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    String bankName = data.getStringExtra("bank_name");
                    String bankId = data.getStringExtra("bank_id");

                    AepsMainFragment.onBankSelected(bankId, bankName);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    String sError = data.getStringExtra("message");
                    AppUtils.showStatusDialog(context, "", sError, "error");
                }
            }
            // Request 100 is the complaint flow: success shows the returned Message as the
            // complaint id in a dialog plus a toast, and a cancel shows an error dialog and a
            // cancellation toast.
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    String sMsg = data.getStringExtra("Message");
                    AppUtils.showStatusDialog(context, "Complaint Raised Successfully", "Your Complaint Id is : " + sMsg, "success");
                    Toast.makeText(context, "Complaint has been raised successfully.", Toast.LENGTH_SHORT).show();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    // Wrapping only the dialog lets the cancellation toast still appear when
                    // showing the dialog throws.
                    try {
                        String sError = data.getStringExtra("Message");
                        AppUtils.showStatusDialog(context, "Error", sError, "error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, "Request for raise complaint has been cancelled.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!navigator.isRootFragment()) {
            // Pop one fragment from the current tab's stack
            if (navigator.isRootFragment()) {
                throw new UnsupportedOperationException("You can not popFragment the rootFragment. If you need to change this fragment, use replaceFragment(fragment)");
            }
            if (navigator.currentTab == -1) {
                throw new UnsupportedOperationException("You can not pop fragments when no tab is selected");
            }
            // The test means size <= 2: with a root and one pushed fragment (size 2), 1 >= 1 holds
            // and the whole tab goes to clearStack; with size 3, 1 >= 2 fails and exactly one
            // fragment is popped below.
            if (1 >= navigator.stacks.get(navigator.currentTab).size() - 1) {
                navigator.clearStack(null);
            } else {
                FragmentTransaction ft = navigator.beginTransaction(null);
                // Runs once: the top entry leaves the stack, and if the manager still holds a
                // fragment with its tag, that fragment is removed in the same transaction.
                for (int i = 0; i < 1; i++) {
                    Fragment popped = navigator.fragmentManager.findFragmentByTag(navigator.stacks.get(navigator.currentTab).pop().getTag());
                    if (popped != null) {
                        ft.remove(popped);
                    }
                }
                boolean shouldPush = true;
                // The fragment that ends up shown is what reattachPrevious returns, or else a new
                // root when the stack is empty, or else the remaining top entry added again under
                // its own tag. Only the new root is pushed, because the other two are already
                // tracked.
                Fragment fragment = navigator.reattachPrevious(ft);
                if (fragment != null) {
                    ft.commit();
                    shouldPush = false;
                } else if (navigator.stacks.get(navigator.currentTab).isEmpty()) {
                    fragment = navigator.getRootFragment(navigator.currentTab);
                    ft.add(navigator.containerId, fragment, navigator.tagFor(fragment));
                    ft.commit();
                } else {
                    fragment = navigator.stacks.get(navigator.currentTab).peek();
                    ft.add(navigator.containerId, fragment, fragment.getTag());
                    ft.commit();
                    shouldPush = false;
                }
                navigator.updateTabs();
                if (shouldPush) {
                    navigator.stacks.get(navigator.currentTab).push(fragment);
                }
                // currentFragment must follow what is shown, since onSaveInstanceState saves its
                // tag.
                navigator.currentFragment = fragment;
                FragmentNavigator.AepsChangeListener listener = navigator.changeListener;
                if (listener != null) {
                    ((AepsActivity) listener).getSupportActionBar();
                }
            }
        } else if (backStack.positions.size() == 0) {
            super.onBackPressed();
        } else if (backStack.positions.size() > 1) {
            int position = -1;
            if (backStack.positions.size() != 0) {
                ArrayList<Integer> positions = backStack.positions;
                // Targets the second-to-last tab. Example with [0, 2, 1] and tab 1 open: position
                // is 2; select() fires onTabSelected, which moves 2 to the end giving [0, 1, 2];
                // removing index size - 2 then drops 1, leaving [0, 2].
                position = positions.get(positions.size() - 2);
                tabLayout.getTabAt(position).select();
                positions.remove(positions.size() - 2);
            }
            navigator.switchTab(position);
            selectTab(position);
        } else {
            // With one entry left, back goes to tab 0, and the list is emptied afterwards so any
            // entry the listener adds for tab 0 is discarded as well.
            navigator.switchTab(0);
            selectTab(0);
            tabLayout.getTabAt(0).select();
            backStack.positions.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        context = this;
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);

        // Every key is checked before reading, so an absent key never replaces an existing value
        // with null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("IMEINo")) {
                imeiNo = extras.getString("IMEINo");
            }
            if (extras.containsKey("latitude")) {
                latitude = extras.getString("latitude");
            }
            if (extras.containsKey("longitude")) {
                longitude = extras.getString("longitude");
            }
            if (extras.containsKey("Token")) {
                token = extras.getString("Token");
            }
            if (extras.containsKey("x-data-enc-cred")) {
                encCredential = extras.getString("x-data-enc-cred");
            }
            if (extras.containsKey("UserData")) {
                userData = extras.getString("UserData");
            }
            if (extras.containsKey("isRedirect")) {
                redirect = extras.getBoolean("isRedirect", false);
                if (redirect) {
                    prevData = extras.getBundle("PrevData");
                }
            }
        }
        Log.e(TAG, "onCreate Redirect: " + redirect);
        // The new instance is discarded and the writes go through the static
        // PreferenceStore.editor, committing after each key; encCredential is stored under
        // user_random.
        new PreferenceStore(context);
        PreferenceStore.editor.putString("user_token", token);
        PreferenceStore.editor.commit();
        PreferenceStore.editor.putString("user_random", encCredential);
        PreferenceStore.editor.commit();
        PreferenceStore.editor.putString("user_data", userData);
        PreferenceStore.editor.commit();

        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new CloseClickListener(this));
        tabLayout = (TabLayout) findViewById(R.id.aeps_bottom_tab_layout);

        if(tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.tab_item_bottom, null);
                    ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
                    tabAt.setCustomView(view);
                }
            }
        }

        backStack = new SelectionHolder();
        // The builder takes savedInstanceState, and its savedState is passed on to the navigator
        // constructor below.
        FragmentNavigator.AepsNavigatorBuilder builder = new FragmentNavigator.AepsNavigatorBuilder(savedInstanceState, getSupportFragmentManager(), R.id.aeps_container_body);
        builder.changeListener = this;
        int tabCount = tabTitles.length;
        builder.rootProvider = this;
        builder.tabCount = tabCount;
        // The limit is checked after tabCount is assigned and before the navigator is built.
        if (tabCount > 5) {
            throw new IllegalArgumentException("Number of tabs cannot be greater than 5");
        }
        if (this == null) {
            throw new IndexOutOfBoundsException("Either a root fragment(s) needs to be set, or a fragment listener");
        }
        // navigator was a global variable of type FragmentNavigator
        navigator = new FragmentNavigator(builder, builder.savedState, null);
        // Shows tab 0's root, matching the tab the TabLayout selected while tabs were added.
        navigator.switchTab(0);

        // Setting the tab listener
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the open tab clears its stack and shows it again; the order list is
                // left unchanged.
                navigator.clearStack(null);
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Integer.valueOf makes remove match by value, not by index; with a plain int,
                // selecting tab 3 would remove the fourth list entry instead.
                int position = tab.getPosition();
                // Each tab is recorded only once, moved to the end on each selection, so back walks
                // tabs in the order they were last opened.
                backStack.positions.remove(Integer.valueOf(position));
                backStack.positions.add(position);
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navigator != null) {
            outState.putInt(FragmentNavigator.KEY_TAB_COUNT, navigator.tabCount);
            outState.putInt(FragmentNavigator.KEY_CURRENT_TAB, navigator.currentTab);
            // No fragment tag is stored while nothing is shown.
            if (navigator.currentFragment != null)
                outState.putString(FragmentNavigator.KEY_CURRENT_FRAGMENT_TAG, navigator.currentFragment.getTag());
            // Any failure while building the JSON is swallowed, so the back stack key is then
            // absent while the other keys are still saved.
            try {
                // Stacks are saved as a JSON array holding one array of fragment tags per tab,
                // bottom first; for example, a first tab with root tagged a and b pushed on top,
                // plus an empty second tab, gives [["a","b"],[]].
                JSONArray jsonArray = new JSONArray();
                for (Stack<Fragment> stack : navigator.stacks) {
                    JSONArray stackJson = new JSONArray();
                    for (Fragment fragment : stack) {
                        stackJson.put(fragment.getTag());
                    }
                    jsonArray.put(stackJson);
                }
                outState.putString(FragmentNavigator.KEY_BACK_STACK, jsonArray.toString());
            } catch (Throwable e) {
            }
        }
    }
}
