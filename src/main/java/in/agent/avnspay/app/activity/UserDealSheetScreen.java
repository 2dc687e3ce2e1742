/*
 * Shows a spinner and sends one authorised GET for the deal sheet, handing the reply to
 * UserDealSheetResponseListener. displayCharges turns the screen's charge lists into ViewPager2
 * pages: addTab copies each non-null list into a fresh fragment's arguments under key DealSheet
 * and records a title alongside it. The pager is then bound and a TabLayoutMediator labels the
 * tabs through UserDealSheetTabConfigurer. The order of the addTab calls fixes each service's tab
 * position.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.listeners.UserDealSheetBackClickListener;
import app.listeners.UserDealSheetResponseListener;
import app.listeners.UserDealSheetTabConfigurer;
import app.model3.BillInfo;
import app.model3.DealSheetItem;
import app.model3.ExchangeRate;
import app.model3.RechargeInfo;
import app.model3.ReviewInfo;
import app.model3.TransferInfo;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.screens.DealSheetFragment2;
import app.ui.screens.DealSheetFragment3;
import app.ui.screens.DealSheetFragment4;
import app.ui.screens.DealSheetFragment5;
import app.ui.screens.DealSheetMatmFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The agent's deal sheet: the charges and discounts of each service, one tab per service, loaded from the server.
 */
public class UserDealSheetScreen extends AppCompatActivity {
    public Context context;
    public String tag = UserDealSheetScreen.class.getSimpleName();
    public ProgressBar progressBar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Titles are kept in the same order as the adapter's fragments. addTab appends to both
     * together, so title i always belongs to page i.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Each list feeds one tab. A null list drops that tab entirely, while an empty list still gets
     * a tab with no rows.
     */
    public ArrayList<ExchangeRate> rechargeCharges = new ArrayList<>();
    public ArrayList<TransferInfo> aepsCharges = new ArrayList<>();
    public ArrayList<DealSheetItem> matmCharges = new ArrayList<>();
    public ArrayList<RechargeInfo> bbpsCharges = new ArrayList<>();
    public ArrayList<BillInfo> moneyTransferCharges = new ArrayList<>();
    public ArrayList<ReviewInfo> dthCharges = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deal_sheet_screen);
        context = this;
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new UserDealSheetBackClickListener(this));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.pbLoader);

        // The spinner is made visible before the request is sent, so it covers the whole wait for
        // the reply.
        progressBar.setVisibility(View.VISIBLE);
        new PreferenceManager2(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
        ApiRequester.sendRequest(context, ApiUrls.dealSheetDataUrl, Request.Method.GET, "", new HashMap<String, String>(), headers,
                new UserDealSheetResponseListener(this));
    }

    /** One tab for each service whose charges came back and that has a list screen. */
    public static void displayCharges(UserDealSheetScreen screen) {
        // A new adapter is built on every call, and tabTitles is cleared just after. Calling this
        // again therefore rebuilds the tabs instead of appending duplicates to the old ones.
        FragmentTabAdapter adapter = new FragmentTabAdapter(screen.getSupportFragmentManager(), screen.getLifecycle());
        screen.tabTitles.clear();
        // With every list non-null the positions are Recharge 0, Money Transfer 1, AEPS 2, mATM 3
        // and BBPS 4. The deal sheet test relies on this, selecting mATM at index 3.
        addTab(screen, adapter, "Recharge", new DealSheetFragment2(), screen.rechargeCharges);
        addTab(screen, adapter, "Money Transfer", new DealSheetFragment3(), screen.moneyTransferCharges);
        addTab(screen, adapter, "AEPS", new DealSheetFragment4(), screen.aepsCharges);
        addTab(screen, adapter, "mATM", new DealSheetMatmFragment(), screen.matmCharges);
        addTab(screen, adapter, "BBPS", new DealSheetFragment5(), screen.bbpsCharges);
        screen.viewPager.setAdapter(adapter);
        // attach runs after setAdapter, so the mediator creates one tab per page already in the
        // adapter and asks the configurer for each position.
        new TabLayoutMediator(screen.tabLayout, screen.viewPager, new UserDealSheetTabConfigurer(screen)).attach();
    }

    private static void addTab(UserDealSheetScreen screen, FragmentTabAdapter adapter, String title, Fragment fragment,
                               ArrayList<? extends android.os.Parcelable> charges) {
        // Returning before both appends keeps the fragment list and tabTitles the same length when
        // a service sent no charges.
        if (charges == null) return;
        Bundle args = new Bundle();
        // The fragment gets its own ArrayList object, copied shallowly, so later changes to the
        // screen's list do not alter the arguments already handed over.
        args.putParcelableArrayList("DealSheet", new ArrayList<>(charges));
        fragment.setArguments(args);
        adapter.fragments.add(fragment);
        screen.tabTitles.add(title);
    }
}
