/*
 * Builds the navigation drawer's menu and turns taps on it into deferred dashboard actions.
 * onCreateView fills menuItems from fixed entries. Service entries appear only when
 * RequestPayloads.hasServiceId accepts their circleId, while Ledger, Deal Sheet and Logout always
 * appear. The list is then bound to a NavDrawerAdapter, and the app version is shown.
 * RecyclerTouchListener uses a GestureDetector to report taps. A tap builds a
 * DashboardMenuRunnable on the host DashboardScreen, stores it as that screen's
 * drawerFragment.pendingRunnable and closes the drawer. This class never assigns callbacks,
 * drawerLayout or drawerView, so they must be set on the fragment before the first tap.
 */
package in.agent.avnspay.app.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DashboardMenuRunnable;
import app.ui.adapter.NavDrawerAdapter;
import app.payload.request.RequestPayloads;
import app.model3.OperatorConfig;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {
    public static String TAG = NavigationDrawerFragment.class.getSimpleName();
    public Context hostActivity;
    public RecyclerView recyclerView;

    /**
     * Must hold the DashboardScreen instance, because the tap handler casts it to that class.
     */
    public DrawerCallbacks callbacks;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Shared by the adapter and the tap handler, which indexes it by adapter position, so the
     * order of the adds below is the order shown and the order looked up.
     */
    public List<OperatorConfig> menuItems = new ArrayList<>();
    public NavDrawerAdapter menuAdapter;
    public View drawerView;
    public TextView versionText;
    public boolean drawerOpened = false;

    public Handler handler;
    /**
     * Receives the DashboardMenuRunnable built on a tap, through the dashboard's drawerFragment
     * reference.
     */
    public Runnable pendingRunnable;

    public NavigationDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        hostActivity = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.drawerList);
        versionText = view.findViewById(R.id.tvAppVersion);

        handler = new Handler();

        // Cleared first so a recreated view does not append a second copy of the menu to the list
        // kept by the fragment instance.
        menuItems.clear();
        OperatorConfig dmtMenuItem = new OperatorConfig();
        // circleId is the service id handed to hasServiceId, and operatorId carries the drawable
        // resource for the row icon.
        dmtMenuItem.circleId = 1;
        dmtMenuItem.name = "DMT";
        dmtMenuItem.operatorId = R.drawable.ic_transfer;
        if (RequestPayloads.hasServiceId(hostActivity, dmtMenuItem.circleId)) {
            dmtMenuItem.selected = true;
        }

        OperatorConfig billPayMenuItem = new OperatorConfig();
        billPayMenuItem.circleId = 6;
        billPayMenuItem.name = "Bill Payment";
        billPayMenuItem.operatorId = R.drawable.ic_light_bulb;
        if (RequestPayloads.hasServiceId(hostActivity, billPayMenuItem.circleId)) {
            billPayMenuItem.selected = true;
        }

        OperatorConfig mobileRechargeMenuItem = new OperatorConfig();
        mobileRechargeMenuItem.circleId = 9;
        mobileRechargeMenuItem.name = "Mobile Recharge";
        mobileRechargeMenuItem.operatorId = R.drawable.ic_smartphone;
        if (RequestPayloads.hasServiceId(hostActivity, mobileRechargeMenuItem.circleId)) {
            mobileRechargeMenuItem.selected = true;
        }

        OperatorConfig dthRechargeMenuItem = new OperatorConfig();
        dthRechargeMenuItem.circleId = 11;
        dthRechargeMenuItem.name = "DTH Recharge";
        dthRechargeMenuItem.operatorId = R.drawable.ic_television;
        if (RequestPayloads.hasServiceId(hostActivity, dthRechargeMenuItem.circleId)) {
            dthRechargeMenuItem.selected = true;
        }

        OperatorConfig aepsMenuItem = new OperatorConfig();
        aepsMenuItem.circleId = 7;
        aepsMenuItem.name = "AEPS";
        aepsMenuItem.operatorId = R.drawable.ic_fingerprint;
        if (RequestPayloads.hasServiceId(hostActivity, aepsMenuItem.circleId)) {
            aepsMenuItem.selected = true;
        }

        OperatorConfig addServiceMenuItem = new OperatorConfig();
        addServiceMenuItem.circleId = 16;
        addServiceMenuItem.name = "Add Service";
        // The explicit false is overwritten when hasServiceId accepts 16, exactly as for the other
        // service entries.
        addServiceMenuItem.selected = false;
        addServiceMenuItem.operatorId = R.drawable.ic_add_service;
        if (RequestPayloads.hasServiceId(hostActivity, addServiceMenuItem.circleId)) {
            addServiceMenuItem.selected = true;
        }

        OperatorConfig ledgerMenuItem = new OperatorConfig();
        ledgerMenuItem.circleId = 0;
        ledgerMenuItem.name = "Ledger";
        ledgerMenuItem.operatorId = R.drawable.ic_reports;
        // Ledger, Deal Sheet and Logout skip the hasServiceId check and are always selected, so
        // the drawer never has fewer than these three rows.
        ledgerMenuItem.selected = true;

        OperatorConfig dealSheetMenuItem = new OperatorConfig();
        dealSheetMenuItem.circleId = 922;
        dealSheetMenuItem.name = "Deal Sheet";
        dealSheetMenuItem.operatorId = R.drawable.ic_user_dealsheet;
        dealSheetMenuItem.selected = true;


        OperatorConfig logoutMenuItem = new OperatorConfig();
        logoutMenuItem.circleId = 921;
        logoutMenuItem.name = "Logout";
        logoutMenuItem.operatorId = R.drawable.ic_logout;
        logoutMenuItem.selected = true;


        // Only selected entries are added, in this fixed order; for example, if only service ids 1
        // and 9 are accepted, the list is DMT, Mobile Recharge, Ledger, Deal Sheet, Logout, and
        // position 1 maps to Mobile Recharge.
        if (dmtMenuItem.selected) menuItems.add(dmtMenuItem);
        if (billPayMenuItem.selected) menuItems.add(billPayMenuItem);
        if (mobileRechargeMenuItem.selected) menuItems.add(mobileRechargeMenuItem);
        if (dthRechargeMenuItem.selected) menuItems.add(dthRechargeMenuItem);
        if (aepsMenuItem.selected) menuItems.add(aepsMenuItem);
        if (addServiceMenuItem.selected) menuItems.add(addServiceMenuItem);
        if (ledgerMenuItem.selected) menuItems.add(ledgerMenuItem);
        if (dealSheetMenuItem.selected) menuItems.add(dealSheetMenuItem);
        if (logoutMenuItem.selected) menuItems.add(logoutMenuItem);

        menuAdapter = new NavDrawerAdapter(getActivity(), menuItems);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {
                drawerOpened = true;
                OperatorConfig menuItem = menuItems.get(position);
                // The cast throws ClassCastException if callbacks is not a DashboardScreen.
                DashboardScreen screen = (DashboardScreen) callbacks;
                // The dashboard runs the chosen menu action once the drawer has closed
                screen.menuRunnable = new DashboardMenuRunnable(screen, menuItem);
                // The runnable is only stored here and is not run; closeDrawer then animates the
                // drawer shut.
                screen.drawerFragment.pendingRunnable = screen.menuRunnable;
                drawerLayout.closeDrawer(drawerView, true);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        try {
            // Reads versionName from the installed package; if the lookup fails, the stack trace
            // is printed and the version label keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("Version : "+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Turns raw touch events into tap and long-press callbacks with the adapter position of the
     * row under the finger.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public RecyclerClickListener listener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerClickListener clickListener) {
            listener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the tap-up
                    // event, which is what triggers onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // Long presses arrive through the detector's own callback, so the row is
                    // looked up again from the press coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is fed to the detector only while it lands on a row, and a tap is
            // reported with that row's adapter position.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null) {
                if (gestureDetector.onTouchEvent(e)) {
                    listener.onClick(child, rv.getChildAdapterPosition(child));
                }
            }
            // Returning false never intercepts, so the RecyclerView keeps scrolling and its rows
            // still receive their own touch events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives the row view and its adapter position for each detected tap or long press.
     */
    public interface RecyclerClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Declares no methods; the tap handler reaches the dashboard by casting the object stored in
     * callbacks.
     */
    public interface DrawerCallbacks {

    }
}
