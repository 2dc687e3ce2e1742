/*
 * Fragment that lists deals passed in its arguments under the "DealSheet" key, switching between
 * the list and an empty-state text by list size.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.ExchangeRate;
import app.ui.adapter.RechargeDealAdapter;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class DealSheetFragment2 extends Fragment {


    public RecyclerView dealRecyclerView;
    public RechargeDealAdapter dealAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Starts empty so the adapter always gets a list; it is replaced by the argument list when one
     * is supplied.
     */
    public ArrayList<ExchangeRate> deals = new ArrayList<>();
    public Activity activity;
    public Context context;

    public TextView emptyView;

    public DealSheetFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recharge_deal_sheet, container, false);
        // Activity and context both come from getActivity here, so they are set only once the view
        // is being created.
        activity = getActivity();
        context = getActivity();
        dealRecyclerView = view.findViewById(R.id.rvDealsheet);
        ProgressBar pbLoader = view.findViewById(R.id.pbLoader);
        LinearLayout llParent = view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);
        Bundle bundle = getArguments();
        // Without the key, neither view's visibility is changed and the empty default list is
        // shown with the layout's own visibility settings.
        if (bundle != null && bundle.containsKey("DealSheet")) {
            deals = bundle.getParcelableArrayList("DealSheet");
            if (deals.size() > 0) {
                dealRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                dealRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        dealRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealRecyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(dealRecyclerView);
        // Nested scrolling is turned off so an enclosing scrolling parent handles the scroll
        // gestures.
        dealRecyclerView.setNestedScrollingEnabled(false);
        // The adapter gets whichever list deals holds at this point: the argument list or the
        // empty default.
        dealAdapter = new RechargeDealAdapter(activity, deals);
        dealRecyclerView.setAdapter(dealAdapter);

        return view;
    }
}
