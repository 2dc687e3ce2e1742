/*
 * Shows the RechargeInfo deals passed in the fragment arguments under "DealSheet" in a vertical
 * RecyclerView through a BbpsDealAdapter. It switches between the list and an empty-text view
 * depending on whether any deal arrived. All the work happens in onCreateView: views are looked
 * up, the arguments are read, the RecyclerView is configured and the adapter is attached.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.RechargeInfo;
import app.ui.adapter.BbpsDealAdapter;
import app.util2.AppUtils;

public class DealSheetFragment5 extends Fragment {

    /**
     * Starts as an empty list, so the adapter still gets a list when no "DealSheet" argument is
     * present.
     */
    public ArrayList<RechargeInfo> deals = new ArrayList<>();
    public TextView emptyText;

    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BbpsDealAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_deal_sheet, container, false);
        activity = getActivity();
        context = getActivity();
        recyclerView = view.findViewById(R.id.rvDealsheet);
        ProgressBar progressBar = view.findViewById(R.id.pbLoader);
        LinearLayout linearLayout = view.findViewById(R.id.llParent);
        emptyText = view.findViewById(R.id.tvEmpty);
        Bundle bundle = getArguments();
        // Visibility is switched only when the key exists. Without it, both views keep the
        // visibility set in the layout and the adapter gets the empty default list.
        if (bundle != null && bundle.containsKey("DealSheet")) {
            deals = bundle.getParcelableArrayList("DealSheet");
            if (deals.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
        // setHasFixedSize tells the RecyclerView its own size does not change with adapter
        // contents. Nested scrolling is turned off further down so the list scrolls together with
        // its parent.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecycler(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new BbpsDealAdapter(activity, deals);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
