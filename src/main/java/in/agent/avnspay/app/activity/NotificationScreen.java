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

import core.app.common.ui.adapters.NotificationPagerAdapter;
import core.app.common.ui.fragments.NotificationListFragment;
import core.app.common.ui.listeners.NotificationNavigationListener;
import core.app.common.ui.listeners.NotificationTabConfigurer;
import core.app.common.ui.models.NotificationItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

/**
 * Splits the notifications passed in the intent into two tabs, promotional and informational, each
 * shown by its own list fragment in a pager.
 */
public class NotificationScreen extends AppCompatActivity {
    public Context context;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    public MaterialToolbar toolbar;
    public ViewPager2 viewPager;
    public String tag = NotificationScreen.class.getSimpleName();
    public NotificationPagerAdapter pagerAdapter;
    public ArrayList<NotificationItem> notifications = new ArrayList<>();
    public ArrayList<NotificationItem> promotionalNotifications = new ArrayList<>();
    public ArrayList<NotificationItem> informationalNotifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_screen);
        this.context = this;
        this.viewPager = (ViewPager2) findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pbLoader);
        Bundle extras = getIntent().getExtras();
        // Without the extra, notifications stays an empty list, and both tabs then open empty
        // rather than failing.
        if (extras != null && extras.containsKey("NotificationList")) {
            this.notifications = extras.getParcelableArrayList("NotificationList");
        }
        MaterialToolbar materialToolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        this.toolbar = materialToolbar;
        setSupportActionBar(materialToolbar);
        this.toolbar.setNavigationOnClickListener(new NotificationNavigationListener(this));
        this.tabTitles = new ArrayList<>();
        this.tabTitles.add("Promotional");
        this.tabTitles.add("Informational");
        // Registers the page callback on the pager's callback list
        this.viewPager.d.a.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void a(int state) {
            }

            @Override
            public void c(int position) {
                // The tab views are cast to MaterialTextView here, so the tab configurer must
                // supply text views or this cast fails on page change.
                for (int i = 0; i < NotificationScreen.this.tabLayout.getTabCount(); i++) {
                    MaterialTextView materialTextView = (MaterialTextView) NotificationScreen.this.tabLayout.g(i).e;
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
        ArrayList<NotificationItem> arrayList = this.notifications;
        ArrayList<NotificationItem> arrayList2 = new ArrayList<>();
        // Each item lands in exactly one list by its promotional flag, so the two counts always
        // add up to the total.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).promotional) {
                arrayList2.add(arrayList.get(i));
            }
        }
        this.promotionalNotifications = arrayList2;
        ArrayList<NotificationItem> arrayList3 = this.notifications;
        ArrayList<NotificationItem> arrayList4 = new ArrayList<>();
        for (int i = 0; i < arrayList3.size(); i++) {
            if (!arrayList3.get(i).promotional) {
                arrayList4.add(arrayList3.get(i));
            }
        }
        this.informationalNotifications = arrayList4;
        Log.e(this.tag, "onSuccess promotionalNotifications : " + this.promotionalNotifications.size());
        Log.e(this.tag, "onSuccess informationalNotifications : " + this.informationalNotifications.size());
        // The fragments are added to the adapter in tab order; position 0 is promotional and 1
        // informational, matching tabTitles.
        this.pagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager(), getLifecycle());
        NotificationListFragment promotionalFragment = new NotificationListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("Notifications", this.promotionalNotifications);
        promotionalFragment.setArguments(bundle2);
        NotificationListFragment informationalFragment = new NotificationListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putParcelableArrayList("Notifications", this.informationalNotifications);
        informationalFragment.setArguments(bundle3);
        NotificationPagerAdapter adapter = this.pagerAdapter;
        adapter.fragments.add(promotionalFragment);
        adapter.fragments.add(informationalFragment);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either list.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setOrientation(0);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setUserInputEnabled(true);
        // The mediator must be attached after the adapter is set, since it creates one tab per
        // adapter page.
        new TabLayoutMediator(this.tabLayout, this.viewPager, new NotificationTabConfigurer(this)).a();
    }
}
