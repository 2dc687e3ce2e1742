/*
 * Shows recharge plans for one circle and operator in a full-height, expanded bottom sheet.
 * onCreate reads the ids and names from the arguments. onCreateDialog inflates the layout and
 * sends an authorised GET for those ids, with the reply going to TransactionListResponseListener.
 * setTabList turns planList into tabs, one PlanListFragment per group of plans sharing a count
 * value, shown through a ViewPager2 linked to the TabLayout. onStart relies on behavior, which
 * onCreateDialog sets before the dialog starts.
 */
package app.ui.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util2.AppUtils;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.BankInfo;
import app.model3.BookingDetails;
import app.ui.adapter.FragmentTabAdapter;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlanBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final String TAG = PlanBottomSheetFragment.class.getSimpleName();
    public ArrayList<BookingDetails> planList = new ArrayList<>();
    /**
     * One entry per tab: second holds the count as text and first holds the code of the plan that
     * opened the tab.
     */
    public ArrayList<BankInfo> tabList = new ArrayList<>();
    public Context context;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public FragmentTabAdapter pagerAdapter;

    public BottomSheetBehavior behavior;
    public String circleName = "", operatorName = "";

    public int operatorId, circleId;
    public ShimmerFrameLayout shimmerLayout;
    public TextView descriptionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each value is read only when present, so a missing CircleID or OperatorID stays 0 and a
        // missing name stays empty.
        if (bundle != null) {
            if (bundle.containsKey("CircleID")) {
                circleId = bundle.getInt("CircleID");
            }
            if (bundle.containsKey("OperatorID")) {
                operatorId = bundle.getInt("OperatorID");
            }
            if (bundle.containsKey("CircleName")) {
                circleName = bundle.getString("CircleName");
            }
            if (bundle.containsKey("OperatorName")) {
                operatorName = bundle.getString("OperatorName");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext(), getTheme());
        final View view = View.inflate(getContext(), R.layout.fragment_plan_bottom_sheet, null);

        LinearLayout linearLayout = view.findViewById(R.id.root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Sets the root to the full display height in pixels so the sheet can fill the screen.
        layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        linearLayout.setLayoutParams(layoutParams);

        dialog.setContentView(view);

        // Must follow setContentView, because before it the view has no parent, and the behavior
        // is taken from that parent container.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        context = getContext();

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        descriptionText = view.findViewById(R.id.rv_bottom_sheet_mobile_plan_txt_desc);

        try {
            new PreferenceManager2(context);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();
            // For circleId 5 and operatorId 12 the URL is rechargePlanUrl followed by "5/12".
            String url = ApiUrls.rechargePlanUrl + Integer.toString(circleId) + "/" + Integer.toString(operatorId);
            Log.e(TAG, "mURL: " + url);

            ApiRequester.sendRequest(context,
                url,
                Request.Method.GET,
                "",
                params,
                headerMap,
                new TransactionListResponseListener(this));


        } catch (Exception e) {
            // A failure while building or sending the request is only printed; the sheet still
            // opens, without plans.
            e.printStackTrace();
        }

        // The description is set only when both names are non-empty. circleName is checked after
        // trimming and operatorName as it is, so an all-space operator name still passes.
        if (!circleName.trim().isEmpty() && !operatorName.isEmpty()) {
            AppUtils.appendAndSetText(AppUtils.builderOf("for ").append(operatorName).append(" "), circleName, descriptionText);
        }

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_lyt);
        // shimmerLayout is assigned before HideViewRunnable is posted; the runnable runs 200 ms
        // later on the thread that created the Handler.
        new Handler().postDelayed(new HideViewRunnable(this), 200);

        return dialog;
    }

    /** Closes the sheet once a plan is picked. */
    public void closeSheet() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        // behavior is non-null here because onCreateDialog runs before onStart.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    // Builds one tab per plan group and fills each tab's fragment with the plans of that group.
    public static void setTabList(PlanBottomSheetFragment bottomSheetFragment) {
        ArrayList<BookingDetails> planList = bottomSheetFragment.planList;
        bottomSheetFragment.tabList.clear();
        // A tab opens whenever a plan's count differs from the previous plan's, so counts 1,1,2,2
        // give tabs "1" and "2". prev starts at -1, so the first plan opens a tab unless its own
        // count is -1.
        int prev = -1;
        for (int i = 0; i < planList.size(); i++) {
            BookingDetails model = planList.get(i);
            int mTabPosition = model.count;
            if (mTabPosition != prev) {
                BankInfo tabModel = new BankInfo();
                tabModel.second = Integer.toString(mTabPosition);
                tabModel.first = model.code;
                bottomSheetFragment.tabList.add(tabModel);
                prev = model.count;
            }
        }
        StringBuilder builder = AppUtils.builderOf("setTabList Size: ");
        AppUtils.logListSize(bottomSheetFragment.tabList, builder, TAG);

        bottomSheetFragment.viewPager.registerOnPageChangeCallback(new TabFontPageCallback(bottomSheetFragment));
        // A fresh adapter is built over the sheet's child fragment manager and lifecycle, so the
        // tab pages belong to this sheet.
        bottomSheetFragment.pagerAdapter = new FragmentTabAdapter(bottomSheetFragment.getChildFragmentManager(), bottomSheetFragment.getLifecycle());

        for (int i = 0; i < bottomSheetFragment.tabList.size(); i++) {

            Fragment fragment = new PlanListFragment();

            Bundle bundle = new Bundle();

            // Each tab's list gathers every plan in planList whose count equals the tab's, in list
            // order.
            int tabPosition = Integer.parseInt(bottomSheetFragment.tabList.get(i).second);

            ArrayList<BookingDetails> mList = new ArrayList<>();

            for (int k = 0; k < bottomSheetFragment.planList.size(); k++) {
                if (bottomSheetFragment.planList.get(k).count == tabPosition) {
                    mList.add(bottomSheetFragment.planList.get(k));
                }
            }

            // putParcelableArrayList takes only Parcelable items, so BookingDetails must stay
            // Parcelable for this to compile.
            bundle.putParcelableArrayList("PlanList", mList);

            fragment.setArguments(bundle);
            bottomSheetFragment.pagerAdapter.fragments.add(fragment);
        }

        // Keeps up to two pages on each side of the current one alive.
        bottomSheetFragment.viewPager.setOffscreenPageLimit(2);
        bottomSheetFragment.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        bottomSheetFragment.viewPager.setAdapter(bottomSheetFragment.pagerAdapter);
        bottomSheetFragment.viewPager.setUserInputEnabled(true);

        com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(bottomSheetFragment.tabLayout, bottomSheetFragment.viewPager, new TabConfigurator(bottomSheetFragment));
        // attach needs the pager to have an adapter already, so setAdapter must come first;
        // attaching names each tab through TabConfigurator.
        mediator.attach();
    }
}
