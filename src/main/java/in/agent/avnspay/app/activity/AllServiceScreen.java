/*
 * Presents a three-column grid of eight quick actions, each a ProductInfo with a title, an icon
 * and two colour strings, and routes a tapped position to its screen. Mobile, DTH and Services
 * open activities in this package directly. BBPS, DMT, AEPS, SALE and MATM go through
 * DashboardLauncher with the stored user token and credentials. Routing keys on adapter position
 * rather than title, so the insertion order into actionsList and the branches in onItemClick must
 * change together.
 */
package in.agent.avnspay.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.util2.AppUtils;

import app.api.parse.DashboardLauncher;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.parse.SpacingItemDecoration;
import app.ui.adapter.QuickActionAdapter;
import app.listeners.AllServiceFinishListener;
import app.model3.ProductInfo;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class AllServiceScreen extends AppCompatActivity {

    public Context context;
    /**
     * Same object as context, kept as an Activity for the Intent constructors and launchDashboard
     * calls in the click listener.
     */
    public Activity activity;

    public RecyclerView quickActionsView;

    public MaterialToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service_screen);
        context = this;
        activity = this;

        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AllServiceFinishListener(AllServiceScreen.this));

        quickActionsView = (RecyclerView) findViewById(R.id.rvQuickActions);
        quickActionsView.setHasFixedSize(true);
        // Three columns with eight items gives rows of 3, 3 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        quickActionsView.setLayoutManager(gridLayoutManager);
        AppUtils.setupRecyclerView(quickActionsView);
        quickActionsView.addItemDecoration(new SpacingItemDecoration(4, 4));

        ArrayList<Object> actionsList = new ArrayList<>();
        // Holds the AEPS entry. It is declared first but added after DMT, so its variable name
        // gives no hint of its list position.
        ProductInfo productInfo;

        productInfo = new ProductInfo();
        productInfo.title = "AEPS";
        productInfo.iconRes = R.drawable.ic_fingerprint;
        productInfo.color = "#FDA058";
        productInfo.lightColor = "#FFF1DD";

        ProductInfo productInfo1 = new ProductInfo();
        productInfo1.title = "Mobile";
        productInfo1.iconRes = R.drawable.ic_smartphone;
        productInfo1.color = "#B958FA";
        productInfo1.lightColor = "#F1DBFF";

        ProductInfo productInfo2 = new ProductInfo();
        productInfo2.title = "DTH";
        productInfo2.iconRes = R.drawable.ic_television;
        productInfo2.color = "#628EF6";
        productInfo2.lightColor = "#B7D0FF";

        ProductInfo productInfo3 = new ProductInfo();
        productInfo3.title = "BBPS";
        productInfo3.iconRes = R.drawable.ic_light_bulb;
        productInfo3.color = "#4CC2AF";
        productInfo3.lightColor = "#B5F2E8";

        ProductInfo productInfo4 = new ProductInfo();
        productInfo4.title = "DMT";
        productInfo4.iconRes = R.drawable.ic_transfer;
        productInfo4.color = "#FC5859";
        productInfo4.lightColor = "#FFE6E5";

        ProductInfo productInfo5 = new ProductInfo();
        productInfo5.title = "Services";
        productInfo5.iconRes = R.drawable.ic_add_service;
        productInfo5.color = "#FFD700";
        productInfo5.lightColor = "#FFFF8A";

        ProductInfo productInfo6 = new ProductInfo();
        productInfo6.title = "SALE";
        productInfo6.iconRes = R.drawable.ic_credit_card;
        productInfo6.color = "#189AB4";
        productInfo6.lightColor = "#cbe9f3";

        ProductInfo productInfo7 = new ProductInfo();
        productInfo7.title = "MATM";
        productInfo7.iconRes = R.drawable.ic_pos;
        productInfo7.color = "#ED4F70";
        productInfo7.lightColor = "#ffcbd7";

        // Resulting positions: 0 Mobile, 1 DTH, 2 BBPS, 3 DMT, 4 AEPS, 5 Services, 6 SALE, 7 MATM,
        // matching the branches in onItemClick.
        actionsList.add(productInfo1);
        actionsList.add(productInfo2);
        actionsList.add(productInfo3);
        actionsList.add(productInfo4);
        actionsList.add(productInfo);
        actionsList.add(productInfo5);
        actionsList.add(productInfo6);
        actionsList.add(productInfo7);

        QuickActionAdapter actionAdapter = new QuickActionAdapter(context, actionsList);
        quickActionsView.setAdapter(actionAdapter);

        RecyclerHelper.attach(quickActionsView).onItemClickListener = new RecyclerHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // A PreferenceManager2 is built with this activity on every tap, before any of its
                // static getters run.
                new PreferenceManager2(activity);
                // Any position outside 0 to 7 matches no branch, and the tap does nothing.
                if (position == 0) {
                    // Positions 0, 1 and 5 start activities with a plain Intent that carries no
                    // extras. Because isRedirect is absent, AddServiceScreen opens on its first
                    // tab.
                    Intent intent = new Intent(activity, MobileRechargeDashboard.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(activity, DTHRechargeDashboard.class);
                    startActivity(intent);
                } else if (position == 2) {
                    // The token and credentials are fetched when the tile is tapped, not when the
                    // screen is created.
                    DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.BBPS,
                            PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                } else if (position == 3) {
                    DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.DMT,
                            PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                } else if (position == 4) {
                    DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.AEPS,
                            PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                } else if (position == 5) {
                    Intent intent = new Intent(activity, AddServiceScreen.class);
                    startActivity(intent);
                } else if (position == 6) {
                    DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.SALE,
                            PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                } else if (position == 7) {
                    // The MATM tile maps to ServiceType.WITHDRAW, not to a type named after its
                    // title, unlike the other dashboard tiles.
                    DashboardLauncher.launchDashboard(activity, DashboardLauncher.ServiceType.WITHDRAW,
                            PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                }
            }
        };


    }
}
