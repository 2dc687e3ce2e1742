/*
 * Dashboard with four bottom tabs. Each tab has its own fragment stack in a FragmentNavigator
 * built from createFragment. Tab selections are pushed onto backStack, and onBackPressed unwinds
 * in order: first the current tab's fragment stack, then earlier tabs, then the activity. Each
 * tab's custom view carries the icon, and selectTab sets the selected state of those views.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.api.parse.FragmentNavigator;
import app.api.parse.TabBackStack;
import app.listeners.FingpayCloseListener;
import app.ui.screens.BaseFragment2;
import app.ui.screens.ChipFragment;
import app.ui.screens.MicroAtmReportFragment;
import app.ui.screens.MicroAtmSupportFragment;
import app.ui.screens.MicroAtmTransactionFragment;

import in.agent.avnspay.app.R;

/**
 * Micro-ATM (Fingpay) dashboard: bottom tabs for the operation, report, transactions and support,
 * each with its own fragment stack in the navigator; backStack records the tabs visited.
 */
public class FingpayMicroATMDashboard extends AppCompatActivity implements BaseFragment2.FragmentListener, FragmentNavigator.Listener, FragmentNavigator.Callbacks {
    /**
     * Holds the positions passed to onTabSelected, with the current tab on top. The first tab,
     * selected before the listener exists, is never pushed.
     */
    public TabBackStack backStack;
    public FragmentNavigator navigator;
    public TabLayout tabLayout;
    public String[] tabTitles;
    /**
     * Indexed in step with tabTitles, so it needs at least as many entries as the tab title array.
     */
    public int[] tabIcons = {R.drawable.home_selector, R.drawable.report_selector, R.drawable.history_selector, R.drawable.support_selector};

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Attach callbacks that arrive before the navigator is built are dropped.
        if (navigator != null) {
            navigator.pushFragment(fragment);
        }
    }

    @Override
    public Fragment createFragment(int index) {
        // Indexes 0 to 3 map to the four tabs; any other index throws.
        switch (index) {
            case 0:
                return new ChipFragment();
            case 1:
                return new MicroAtmReportFragment();
            case 2:
                return new MicroAtmTransactionFragment();
            case 3:
                return new MicroAtmSupportFragment();
            default:
                throw new IllegalStateException("Need to send an index that we know");
        }
    }

    public final void selectTab(int position) {
        for (int i = 0; i < tabTitles.length; i++) {
            // Only the view at position ends up selected. This assumes every tab got a custom view
            // in onCreate.
            tabLayout.getTabAt(i).getCustomView().setSelected(position == i);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops within the current tab before any tab switch is considered.
        if (!navigator.isRootFragment()) {
            navigator.popFragment();
        } else if (backStack.isEmpty()) {
            super.onBackPressed();
        } else if (backStack.size() > 1) {
            // Pops the current tab and then the one before it. select() pushes the earlier tab
            // back through onTabSelected. Example: [0,2,1] becomes [0], then [0,2] after select,
            // and tab 2 is shown.
            backStack.pop();
            int previousTab = backStack.pop();
            tabLayout.getTabAt(previousTab).select();
            navigator.switchTab(previousTab);
            selectTab(previousTab);
        } else {
            // Reached with one entry, for example [2]. Selecting tab 0 pushes 0 to give [2,0], and
            // the clear after it leaves the stack empty, so the next back press leaves the screen.
            navigator.switchTab(0);
            selectTab(0);
            tabLayout.getTabAt(0).select();
            backStack.stack.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_matm_withdraw_dashboard);
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FingpayCloseListener(this));
        tabLayout = findViewById(R.id.bottom_tab_layout);
        for (int i = 0; i < tabTitles.length; i++) {
            // The second argument is true only for the first tab, so tab 0 starts selected. The
            // listener is not yet registered, so nothing is pushed.
            tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_bottom, null);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
            tabLayout.getTabAt(i).setCustomView(view);
        }
        backStack = new TabBackStack();
        // Gets the saved bundle so the navigator can restore its stacks, and uses content_frame as
        // the container.
        FragmentNavigator.Builder builder = new FragmentNavigator.Builder(bundle, getSupportFragmentManager(), R.id.content_frame);
        builder.listener = this;
        builder.rootFragments(this, tabTitles.length);
        navigator = builder.build();
        // Runs on every onCreate, so the screen always opens on tab 0, including after recreation.
        navigator.switchTab(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again clears its stack back to the root fragment.
                // Reselection does not touch backStack.
                navigator.clearStack(null);
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                backStack.push(tab.getPosition());
                navigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (navigator != null) {
            // Saved into the same bundle that the Builder reads in onCreate.
            navigator.onSaveInstanceState(bundle);
        }
    }
}
