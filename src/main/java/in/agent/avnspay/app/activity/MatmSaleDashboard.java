/*
 * Hosts four tab fragments in one content frame, with a bottom TabLayout for switching and a
 * FragmentNavigator that keeps a fragment stack for each tab. Each tab tap pushes the tab index
 * onto TabBackStack. onBackPressed first pops fragments inside the current tab, then walks that
 * tab history backwards, then leaves the screen. createTabFragment is the factory handed to the
 * navigator. Navigator state is written in onSaveInstanceState and passed back through the builder
 * when the activity is recreated.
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

import app.listeners.MatmSaleCloseListener;
import app.ui.screens.AepsReportFragment;
import app.ui.screens.BaseFragment2;
import app.ui.screens.MPosSaleFragment;
import app.ui.screens.SaleTransactionFragment;
import app.ui.screens.SupportReportsFragment;
import app.api.parse.FragmentNavigator;
import app.api.parse.TabBackStack;

import in.agent.avnspay.app.R;

@SuppressWarnings("All")
public class MatmSaleDashboard extends AppCompatActivity implements BaseFragment2.FragmentListener, FragmentNavigator.FragmentProvider, FragmentNavigator.FragmentChangeListener {
    public AppCompatActivity activity;
    public FragmentNavigator navigator;
    public TabBackStack backStack;
    public MaterialToolbar toolbar;
    public TabLayout tabLayout;
    public int[] tabIcons = {
            R.drawable.home_selector,
            R.drawable.report_selector,
            R.drawable.history_selector,
            R.drawable.support_selector
    };
    /**
     * Loaded from R.array.recharge_tabs. Its length sets both the number of tabs built and the
     * navigator's tab count, so it must not exceed the four entries in tabIcons or the four cases
     * in createTabFragment.
     */
    public String[] tabTitles;

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Fragments can attach before onCreate builds the navigator, for example while
        // super.onCreate restores state. Those fragments are not pushed.
        if (navigator == null)
            return;
        navigator.pushFragment(fragment);
    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragmentNavigator.FragmentTransactionMode fragmentTransactionMode) {
        getSupportActionBar();
    }

    @Override
    public void onTabTransaction(Fragment fragment, int i) {
        getSupportActionBar();
    }

    @Override
    public Fragment createTabFragment(int i) {
        // Indexes 0 to 3 each create a new fragment, and any other index throws
        // IllegalStateException.
        switch (i) {
            case 0: {
                return new MPosSaleFragment();
            }
            case 1: {
                return new AepsReportFragment();
            }
            case 2: {
                return new SaleTransactionFragment();
            }
            case 3: {
                return new SupportReportsFragment();
            }
            default:
                throw new IllegalStateException("Need to send an index that we know");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_sale_dashboard);
        activity = this;
        tabTitles = getResources().getStringArray(R.array.recharge_tabs);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new MatmSaleCloseListener(this));
        tabLayout = findViewById(R.id.bottom_tab_layout);
        FrameLayout content = findViewById(R.id.content_frame);
        if (tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                // Only the first tab added is marked selected, because the tab count is 0 only on
                // that pass.
                tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View v = LayoutInflater.from(activity).inflate(R.layout.tab_item_bottom, null);
                    ImageView tabIconImg = v.findViewById(R.id.tab_icon);
                    tabIconImg.setImageResource(tabIcons[i]);
                    // A custom view holding just the icon replaces the default tab content;
                    // setCustomView refreshes the tab so it takes effect.
                    tab.setCustomView(v);
                }
            }
        }
        // backStack starts empty. The tab listener is added only after switchTab(0), so the
        // initial tab 0 is never pushed.
        backStack = new TabBackStack();
        FragmentNavigator.FragmentNavigatorBuilder builder = new FragmentNavigator.FragmentNavigatorBuilder(savedInstanceState, getSupportFragmentManager(), R.id.content_frame);
        builder.changeListener = this;
        builder.setFragmentProvider(this, tabTitles.length);
        navigator = builder.build();
        navigator.switchTab(0);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab already shown clears the navigator's stack and switches to that
                // same tab again.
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
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Marks each tab's custom view selected only at tabPosition. Every tab needs the custom view
     * set in onCreate.
     */
    public final void selectTab(int tabPosition) {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tabPosition != i)
                tab.getCustomView().setSelected(false);
            else
                tab.getCustomView().setSelected(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (!navigator.isRootFragment()) {
            navigator.popFragment();
            return;
        }
        // Example: the user taps tab 2, then tab 1, so history is [2, 1]. Back pops both entries
        // and selects tab 2, whose onTabSelected pushes 2 again, leaving [2]. The next back takes
        // the last branch: selecting tab 0 pushes 0, then the history is cleared. A third back
        // reaches super.onBackPressed.
        if (backStack.isEmpty()) {
            super.onBackPressed();
        } else if (backStack.size() > 1) {
            backStack.pop();
            int index = backStack.pop();
            tabLayout.getTabAt(index).select();
            navigator.switchTab(index);
            selectTab(index);
        } else {
            navigator.switchTab(0);
            selectTab(0);
            tabLayout.getTabAt(0).select();
            backStack.history.clear();
        }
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The navigator saves its state into the same bundle that the builder reads in onCreate.
        if (navigator != null) {
            navigator.saveInstanceState(outState);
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
