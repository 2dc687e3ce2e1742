/*
 * Shows a two-page notification viewer. Notifications passed in the starting Intent are split by
 * their isPromotional flag into a promotional and an informational list. Each list is handed to
 * its own NotificationFragment. The fragments sit in a ViewPager2 whose tabs are built by a
 * TabLayoutMediator, and a page-change callback switches the selected tab's label to a semibold
 * font.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;

import app.listeners.NotificationCloseListener;
import app.listeners.NotificationTabConfigurator;
import app.model3.WalletItem2;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.screens.NotificationFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class NotificationScreen extends AppCompatActivity {
    public Context context;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    public MaterialToolbar toolbar;
    public ViewPager2 viewPager;
    public String tag = NotificationScreen.class.getSimpleName();
    public FragmentTabAdapter pagerAdapter;
    /**
     * Stays an empty list when the Intent carries no NotificationList extra, and both pages then
     * receive empty lists.
     */
    public ArrayList<WalletItem2> notifications = new ArrayList<>();
    public ArrayList<WalletItem2> promotionalNotifications = new ArrayList<>();
    public ArrayList<WalletItem2> informationalNotifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_screen);
        this.context = this;
        this.viewPager = (ViewPager2) findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pbLoader);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("NotificationList")) {
            this.notifications = extras.getParcelableArrayList("NotificationList");
        }
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new NotificationCloseListener(this));
        this.tabTitles = new ArrayList<>();
        this.tabTitles.add("Promotional");
        this.tabTitles.add("Informational");
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Sets the semibold font on the selected page's tab label and the regular font on the
            // others. The cast requires each tab's custom view to be a MaterialTextView.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < NotificationScreen.this.tabLayout.getTabCount(); i++) {
                    MaterialTextView materialTextView = (MaterialTextView) NotificationScreen.this.tabLayout.getTabAt(i).getCustomView();
                    if (i == position) {
                        materialTextView.setTypeface(ResourcesCompat.getFont(NotificationScreen.this.context, R.font.poppins_semibold));
                    } else {
                        materialTextView.setTypeface(ResourcesCompat.getFont(NotificationScreen.this.context, R.font.poppins_regular));
                    }
                }
            }
        });
        this.promotionalNotifications.clear();
        this.informationalNotifications.clear();
        ArrayList<WalletItem2> promotional = new ArrayList<>();
        // Two passes over the same list partition it. With five items of which two are
        // promotional, the first list gets those two and the second the other three, each in input
        // order.
        for (int i = 0; i < this.notifications.size(); i++) {
            if (this.notifications.get(i).isPromotional) {
                promotional.add(this.notifications.get(i));
            }
        }
        this.promotionalNotifications = promotional;
        ArrayList<WalletItem2> informational = new ArrayList<>();
        for (int i = 0; i < this.notifications.size(); i++) {
            if (!this.notifications.get(i).isPromotional) {
                informational.add(this.notifications.get(i));
            }
        }
        this.informationalNotifications = informational;
        Log.e(this.tag, "onSuccess promotionalNotifications : " + this.promotionalNotifications.size());
        Log.e(this.tag, "onSuccess informationalNotifications : " + this.informationalNotifications.size());
        this.pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), getLifecycle());
        NotificationFragment promotionalFragment = new NotificationFragment();
        Bundle promotionalArgs = new Bundle();
        // Both fragments read their list under the same Notifications key; only the list differs.
        promotionalArgs.putParcelableArrayList("Notifications", this.promotionalNotifications);
        promotionalFragment.setArguments(promotionalArgs);
        NotificationFragment informationalFragment = new NotificationFragment();
        Bundle informationalArgs = new Bundle();
        informationalArgs.putParcelableArrayList("Notifications", this.informationalNotifications);
        informationalFragment.setArguments(informationalArgs);
        // The order of additions fixes page order: page 0 is promotional and page 1 informational,
        // matching the order of tabTitles.
        this.pagerAdapter.fragments.add(promotionalFragment);
        this.pagerAdapter.fragments.add(informationalFragment);
        // A limit of 2 keeps both pages created while either is showing.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setUserInputEnabled(true);
        // attach requires the pager to already have its adapter, so this call must come after
        // setAdapter.
        new TabLayoutMediator(this.tabLayout, this.viewPager, new NotificationTabConfigurator(this)).attach();
    }
}
