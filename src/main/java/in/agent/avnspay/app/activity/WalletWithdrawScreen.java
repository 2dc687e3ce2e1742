/*
 * Hosts the wallet withdrawal screen: a toolbar whose navigation click goes to
 * WalletWithdrawCloseListener, and a bottom TabLayout with one custom-view tab per entry of the
 * recharge_tabs array. The activity is the FragmentNavigator's provider, returning
 * OperatorSearchFragment, WithdrawReportFragment, WithdrawTransactionFragment and
 * AepsSupportFragment for tabs 0 to 3, which the navigator places in content_frame. Each tab
 * selection is pushed onto a TabBackStack; back pops fragments within the open tab, then walks
 * back through earlier tabs, and closes the activity once the history is empty. The navigator
 * writes its state into the saved bundle, and onCreate passes that bundle back to its builder.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.api.parse.FragmentNavigator;
import app.api.parse.TabBackStack;
import app.listeners.WalletWithdrawCloseListener;
import app.ui.screens.AepsSupportFragment;
import app.ui.screens.BaseFragment2;
import app.ui.screens.OperatorSearchFragment;
import app.ui.screens.WithdrawReportFragment;
import app.ui.screens.WithdrawTransactionFragment;

import in.agent.avnspay.app.R;

public class WalletWithdrawScreen extends AppCompatActivity implements BaseFragment2.FragmentListener, FragmentNavigator.FragmentChangeListener, FragmentNavigator.FragmentProvider {
    public TabLayout tabLayout;
    /**
     * Indexed by tab position in onCreate, so it must have an entry for every element of
     * tabTitles.
     */
    public int[] tabIcons = {
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector
    };
    public String[] tabTitles;
    public AppCompatActivity activity;
    public MaterialToolbar toolbar;
    // The TabBackStack
    public TabBackStack tabHistory;

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Ignored until onCreate has assigned navigator, so early attachments are not forwarded.
        if (navigator != null) {
            navigator.attach(fragment);
        }
    }

    @Override
    public void onTransactionModeChanged(Fragment fragment, FragmentNavigator.FragmentTransactionMode mode) {
        getSupportActionBar();
    }

    @Override
    public void onFragmentSelected(Fragment fragment, int index) {
        getSupportActionBar();
    }

    @Override
    public Fragment createFragment(int index) {
        // Any position outside 0 to 3 throws, which limits recharge_tabs to four entries.
        if (index == 0) {
            return new OperatorSearchFragment();
        } else if (index == 1) {
            return new WithdrawReportFragment();
        } else if (index == 2) {
            return new WithdrawTransactionFragment();
        } else if (index == 3) {
            return new AepsSupportFragment();
        } else {
            throw new IllegalStateException("Need to send an index that we know");
        }
    }

    public final void selectTab(int tabIndex) {
        // Sets the selected flag on the custom view of tabIndex only and clears it everywhere
        // else; it relies on each tab having the custom view set in onCreate.
        for ( int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tabIndex != i) {
                tab.getCustomView().setSelected(false);
            } else {
                tab.getCustomView().setSelected(true);
            }
        }
    }

    // The navigator
    public FragmentNavigator navigator;

    @Override
    public void onBackPressed() {
        FragmentNavigator fn = navigator;
        // Pushed fragments in the current tab are popped one per back press before any tab change
        // happens.
        if (!fn.isAtRoot()) {
            fn.popFragment();
        } else if (tabHistory.isEmpty()) {
            super.onBackPressed();
        } else if (tabHistory.size() > 1) {
            // Needs two entries: the first pop is discarded, the second names the target tab.
            // select() fires onTabSelected, which pushes that position once more and switches the
            // navigator, and selectTab updates the custom views.
            tabHistory.pop();
            int position = tabHistory.pop();
            tabLayout.getTabAt(position).select();
            navigator.switchTab(position);
            selectTab(position);
        } else {
            // The last entry sends back to tab 0; clearing after select() also drops the position
            // the listener pushes when tab 0 was not the selected tab.
            navigator.switchTab(0);
            selectTab(0);
            tabLayout.getTabAt(0).select();
            tabHistory.history.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_screen);
        activity = this;
        // The same recharge_tabs array sets the tab count here as on the top-up screen.
        tabTitles = activity.getResources().getStringArray(R.array.recharge_tabs);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new WalletWithdrawCloseListener(this));
        tabLayout = (TabLayout) findViewById(R.id.bottom_tab_layout);
        FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);

        if(tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                // Only the first tab is added as selected, and since the listener is not yet
                // registered, that selection is not pushed onto tabHistory.
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.tab_item_bottom, null);
                    ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
                    tabAt.setCustomView(view);
                }
            }
        }

        tabHistory = new TabBackStack();
        // On recreation savedInstanceState carries what onSaveInstanceState stored; on a first
        // launch it is null.
        FragmentNavigator.FragmentNavigatorBuilder builder = new FragmentNavigator.FragmentNavigatorBuilder(savedInstanceState, getSupportFragmentManager(), R.id.content_frame);
        builder.fragmentChangeListener = this;
        builder.setTabCount(this, tabTitles.length);
        // navigator was a global variable of type FragmentNavigator
        navigator = builder.build();
        // Shows tab 0's fragment, matching the tab already selected in the layout.
        navigator.switchTab(0);

        // Setting the tab listener
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the open tab clears its fragment stack and shows it again without
                // recording anything in tabHistory.
                navigator.clearStack(null);
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pushes every selection, even a tab already in the history, for onBackPressed to
                // unwind.
                tabHistory.push(tab.getPosition());
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * The onPause, onResume, onStart and onStop overrides do nothing beyond the superclass call.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navigator != null) {
            // Navigator keys are written into the same bundle, after the framework's own state.
            navigator.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
