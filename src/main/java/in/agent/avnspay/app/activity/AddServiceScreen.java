/*
 * Shows a four-tab pager titled Service, Product, Combo Product and Already Purchased, where each
 * tab has a custom text view whose font turns semibold when its page is selected. onCreate builds
 * the titles and reads an optional redirect target from the launching intent. It then registers
 * the font callback, fills the adapter and attaches the tab mediator, and only after that selects
 * the requested tab. Titles and fragments are paired by index, so both lists must keep the same
 * order and length.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import app.listeners.AddServiceFinishListener;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.screens.AlreadyPurchasedProductsFragment;
import app.ui.screens.ComboProductFragment;
import app.ui.screens.ProductCatalogFragment;
import app.ui.screens.ServiceListFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class AddServiceScreen extends AppCompatActivity {

    public Context context;
    public String logTag = AddServiceScreen.class.getSimpleName();

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public FragmentTabAdapter pagerAdapter;
    public ArrayList<String> tabTitles;

    public MaterialToolbar toolbar;

    /**
     * Both are set only from intent extras in onCreate, and navPosition stays 0 unless a redirect
     * is requested.
     */
    public boolean redirectToTab = false;
    public int navPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service_screen);
        context = this;

        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AddServiceFinishListener(AddServiceScreen.this));

        // Index i here titles fragment i added to the adapter below. onConfigureTab calls
        // tabTitles.get(position), so a fifth fragment without a fifth title would throw
        // IndexOutOfBoundsException.
        tabTitles = new ArrayList<>();
        tabTitles.add("Service");
        tabTitles.add("Product");
        tabTitles.add("Combo Product");
        tabTitles.add("Already Purchased");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isRedirect")) {
                redirectToTab = extras.getBoolean("isRedirect", false);
                if (redirectToTab) {
                    // NavPos is read only when isRedirect is true, so an intent carrying NavPos
                    // alone still opens on the first tab.
                    if (extras.containsKey("NavPos")) {
                        navPosition = extras.getInt("NavPos");
                    }
                }
            }
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Every tab is restyled, not just the old and new ones. If this fires before the
                // mediator has created tabs, getTabCount is 0 and the loop does nothing.
                for (int x = 0; x < tabLayout.getTabCount(); x++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(x);
                    // The custom view comes from row_tab_layout in onConfigureTab, so that
                    // layout's root must be a MaterialTextView or this cast throws.
                    TextView tabTextView = (MaterialTextView) tab.getCustomView();
                    if (x == position) {
                        // Selected item so apply semibold font...
                        tabTextView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_semibold));
                    } else {
                        // UnSelected items, so apply regular font...
                        tabTextView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_regular));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), getLifecycle());
        ServiceListFragment serviceListFragment = new ServiceListFragment();
        pagerAdapter.fragments.add(serviceListFragment);
        ProductCatalogFragment productCatalogFragment = new ProductCatalogFragment();
        pagerAdapter.fragments.add(productCatalogFragment);
        ComboProductFragment comboProductFragment = new ComboProductFragment();
        pagerAdapter.fragments.add(comboProductFragment);
        AlreadyPurchasedProductsFragment alreadyPurchasedProductsFragment = new AlreadyPurchasedProductsFragment();
        pagerAdapter.fragments.add(alreadyPurchasedProductsFragment);

        // Keeps up to two pages on each side of the current one alive. From page 0 that means
        // pages 1 and 2; page 3 is created only when it comes within range.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(true);

        TabLayoutMediator onBoardingTabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        Log.e(logTag, "onConfigureTab: " + position);
                        TextView view = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.row_tab_layout, null);
                        view.setText(tabTitles.get(position));
                        tab.setCustomView(view);
                    }
                });
        // Tabs exist only after attach, which is why the redirect selection comes after this call.
        onBoardingTabLayoutMediator.attach();

        // An out-of-range NavPos makes getTabAt return null, and the exception that follows is
        // caught and printed, leaving the first tab selected. For example, NavPos 3 selects
        // Already Purchased, while NavPos 7 falls into the catch.
        try {
            if (redirectToTab) {
                tabLayout.getTabAt(navPosition).select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
