/*
 * Shows four tab screens in a bottom tab bar, each created on demand by createFragment and
 * displayed by a FragmentNavigator bound to the content frame. Tab selections are pushed onto a
 * TabBackStack, and onBackPressed walks that history: it pops fragments within the current tab
 * first, then returns to earlier tabs, then falls back to tab 0, and only then leaves the
 * activity. The navigator's state is written into the saved-instance bundle, and that bundle is
 * passed back to its builder when the activity is recreated.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.listeners.DthDashboardCloseListener;
import app.ui.screens.BaseFragment2;
import app.ui.screens.ComboPaymentFragment;
import app.ui.screens.BirthdateFragment;
import app.ui.screens.DthTransactionFragment;
import app.ui.screens.ComplaintFragment;
import app.api.parse.FragmentNavigator;
import app.api.parse.TabBackStack;

import in.agent.avnspay.app.R;

public class DTHRechargeDashboard extends AppCompatActivity implements BaseFragment2.FragmentListener, FragmentNavigator.FragmentProvider,
        FragmentNavigator.FragmentChangeListener {

    public AppCompatActivity activity;
    public FragmentNavigator fragmentNavigator;
    public TabBackStack backStack;
    public String[] tabTitles;

    public TabLayout tabLayout;

    public MaterialToolbar toolbar;

    /**
     * Indexed by tab position in onCreate and selectTab, so recharge_tabs must hold at most four
     * titles; a fifth title makes tabIcons[i] throw ArrayIndexOutOfBoundsException.
     */
    public int[] tabIcons = {
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthrecharge_dashboard);

        activity = this;
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DthDashboardCloseListener(this));

        tabLayout = (TabLayout) findViewById(R.id.bottom_tab_layout);
        FrameLayout flContent = (FrameLayout) findViewById(R.id.content_frame);

        if (tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                // Only the first tab added is selected, because the tab count is still zero at
                // that point. The tab listener is attached later, so this selection never reaches
                // backStack.
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Each tab gets its own inflated view, and selectTab later toggles its
                    // selected state, which the selector drawables presumably render.
                    View tabView = LayoutInflater.from(activity).inflate(R.layout.tab_item_bottom, null);
                    ImageView ivIcon = tabView.findViewById(R.id.tab_icon);
                    ivIcon.setImageResource(tabIcons[i]);
                    tab.setCustomView(tabView);
                }
            }
        }

        // Backbutton behaviour
        backStack = new TabBackStack();

        // Fragment Navigation Logic
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentNavigator.FragmentNavigatorBuilder builder = new FragmentNavigator.FragmentNavigatorBuilder(savedInstanceState, fragmentManager, R.id.content_frame);
        builder.changeListener = this;
        // The tab count is passed as the number of positions; createFragment knows only positions
        // 0 to 3, so a larger count leads to IllegalStateException.
        builder.setFragmentProvider(this, tabTitles.length);
        fragmentNavigator = builder.build();

        // Runs before the tab listener exists, so the starting tab is not recorded and backStack
        // begins empty.
        fragmentNavigator.switchTab(0);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab empties its fragment stack and shows the tab again,
                // without pushing anything onto backStack.
                fragmentNavigator.clearStack(null);
                fragmentNavigator.switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Also fires for the select() calls in onBackPressed, so those programmatic
                // selections push entries as well.
                backStack.push(tab.getPosition());
                fragmentNavigator.switchTab(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragmentNavigator != null) {
            fragmentNavigator.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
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
    public Fragment createFragment(int position) {
        Fragment f;
        switch (position) {
            case 0:
                f = new ComboPaymentFragment();
                break;
            case 1:
                f = new BirthdateFragment();
                break;
            case 2:
                f = new DthTransactionFragment();
                break;
            case 3:
                f = new ComplaintFragment();
                break;
            default:
                throw new IllegalStateException("Need to send an index that we know");
        }
        return f;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // A fragment that attaches while fragmentNavigator is still null is not pushed.
        if (fragmentNavigator != null) {
            fragmentNavigator.pushFragment(fragment);
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment, FragmentNavigator.FragmentTransactionMode mode) {
        getSupportActionBar();
    }

    @Override
    public void onFragmentIndexChanged(Fragment fragment, int position) {
        getSupportActionBar();
    }

    /**
     * Marks the tab at the given index as selected and all other tabs as unselected.
     *
     * @param index The selected tab
     */
    public final void selectTab(int index) {
        // Expects every tab to have a custom view. An index outside 0 to length-1 leaves every tab
        // unselected.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (index != i) {
                tab.getCustomView().setSelected(false);
            } else {
                tab.getCustomView().setSelected(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first works inside the current tab and only then moves between tabs.
        if (!fragmentNavigator.isRootFragment()) {
            fragmentNavigator.popFragment();
        } else {
            if (backStack.isEmpty()) {
                super.onBackPressed();
            } else {
                // Example: the user picks tab 2, then tab 1, so the stack is [2, 1]. Back pops 1,
                // then pops 2, and selecting tab 2 pushes it again, leaving [2]. The next back
                // takes the else branch.
                if (backStack.size() > 1) {
                    // The current tab's entry is popped and the switch goes to the previous tab;
                    // selecting it in the tab bar records it again as the current entry.
                    backStack.pop();
                    int index = backStack.pop();
                    tabLayout.getTabAt(index).select();

                    // Tab 2's listener has already switched to this tab; this call repeats the
                    // switch and the selectTab call marks the custom views.
                    fragmentNavigator.switchTab(index);
                    selectTab(index);
                } else {
                    fragmentNavigator.switchTab(0);
                    selectTab(0);
                    tabLayout.getTabAt(0).select();

                    // Selecting tab 0 may have just pushed 0 onto the stack, so clearing it here
                    // leaves the stack empty. The next back at the root then finishes the
                    // activity.
                    backStack.stack.clear();
                }
            }
        }
    }
}
