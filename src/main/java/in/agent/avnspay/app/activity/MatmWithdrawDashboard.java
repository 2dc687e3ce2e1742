/*
 * Runs a four-tab bottom navigation screen whose content frame is driven by a FragmentNavigator,
 * with this activity giving each tab its root fragment through createFragment. onCreate builds one
 * custom tab view per entry of the recharge_tabs array, builds the navigator and shows tab 0. Each
 * tab selection is pushed onto a TabBackStack. onBackPressed uses that stack only once the
 * navigator reports it is at a root fragment.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.ui.screens.BaseFragment2;
import app.ui.screens.MPosWithdrawFragment;
import app.ui.screens.ScrollFragment;
import app.ui.screens.AepsReportFragment;
import app.ui.screens.SupportReportsFragment;
import app.listeners.MatmWithdrawCloseListener;
import app.api.parse.TabBackStack;
import app.api.parse.FragmentNavigator;

import in.agent.avnspay.app.R;

public class MatmWithdrawDashboard extends AppCompatActivity implements BaseFragment2.FragmentListener, FragmentNavigator.Listener, FragmentNavigator.Callbacks {
    public AppCompatActivity activity;
    public TabBackStack backStack;
    public FragmentNavigator navigator;
    public TabLayout tabLayout;
    public MaterialToolbar toolbar;
    public String[] tabTitles;
    /**
     * Indexed by tab position in onCreate, so the recharge_tabs array may hold at most four
     * entries before the icon lookup throws.
     */
    public int[] tabIcons = {R.drawable.home_selector, R.drawable.report_selector, R.drawable.history_selector, R.drawable.support_selector};

    /**
     * The null check covers fragments that attach before onCreate has built the navigator.
     */
    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (this.navigator != null) {
            this.navigator.pushFragment(fragment);
        }
    }

    @Override
    public void onFragmentAction(Fragment fragment, FragmentNavigator.Action action) {
        getSupportActionBar();
    }

    @Override
    public void onFragmentItem(Fragment fragment, int index) {
        getSupportActionBar();
    }

    /**
     * Indexes 0 to 3 each give a new fragment instance, one per tab and matching the four icons in
     * tabIcons; any other index throws.
     */
    @Override
    public Fragment createFragment(int index) {
        if (index == 0) {
            return new MPosWithdrawFragment();
        }
        if (index == 1) {
            return new AepsReportFragment();
        }
        if (index == 2) {
            return new ScrollFragment();
        }
        if (index == 3) {
            return new SupportReportsFragment();
        }
        throw new IllegalStateException("Need to send an index that we know");
    }

    /**
     * Marks only the custom view at position as selected and clears the rest. getCustomView is
     * dereferenced without a check, so every tab needs the view set in onCreate.
     */
    public final void selectTab(int position) {
        int i = 0;
        while (i < this.tabTitles.length) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (position != i) {
                tab.getCustomView().setSelected(false);
            } else {
                tab.getCustomView().setSelected(true);
            }
            i++;
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments pushed within the current tab are popped before any tab change.
        if (!this.navigator.isRootFragment()) {
            this.navigator.popFragment();
        } else if (this.backStack.isEmpty()) {
            super.onBackPressed();
        } else if (this.backStack.size() > 1) {
            this.backStack.pop();
            int previousTab = this.backStack.pop();
            this.tabLayout.getTabAt(previousTab).select();
            this.navigator.switchTab(previousTab);
            selectTab(previousTab);
        } else {
            this.navigator.switchTab(0);
            selectTab(0);
            this.tabLayout.getTabAt(0).select();
            this.backStack.stack.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_matm_withdraw_dashboard);
        this.activity = this;
        this.tabTitles = getResources().getStringArray(R.array.recharge_tabs);
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new MatmWithdrawCloseListener(this));
        this.tabLayout = (TabLayout) findViewById(R.id.bottom_tab_layout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        if (this.tabLayout != null) {
            for (int i = 0; i < this.tabTitles.length; i++) {
                // Only the first added tab is selected here. The tab listener is registered at the
                // end of onCreate, so neither this selection nor the switchTab(0) below ever
                // reaches backStack.
                this.tabLayout.addTab(this.tabLayout.newTab(), this.tabLayout.getTabCount() == 0);
                TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = LayoutInflater.from(this.activity).inflate(R.layout.tab_item_bottom, null);
                    ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(this.tabIcons[i]);
                    // setCustomView replaces the view and refreshes the tab to show it.
                    tab.setCustomView(view);
                }
            }
        }
        this.backStack = new TabBackStack();
        // The bundle is null on a fresh start and otherwise holds what onSaveInstanceState let the
        // navigator write.
        FragmentNavigator.Builder builder = new FragmentNavigator.Builder(bundle, getSupportFragmentManager(), R.id.content_frame);
        builder.listener = this;
        builder.rootFragments(this, this.tabTitles.length);
        this.navigator = builder.build();
        this.navigator.switchTab(0);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            // Reselecting clears the navigator's stack and reopens the same position without
            // touching backStack.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                MatmWithdrawDashboard.this.navigator.clearStack(null);
                MatmWithdrawDashboard.this.navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MatmWithdrawDashboard.this.backStack.push(tab.getPosition());
                MatmWithdrawDashboard.this.navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // Register the tab listener only once
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.navigator != null) {
            this.navigator.onSaveInstanceState(bundle);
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
