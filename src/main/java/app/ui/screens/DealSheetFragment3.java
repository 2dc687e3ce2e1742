/*
 * Shows a read-only list of deals passed in through the "DealSheet" argument. The argument list
 * replaces the default empty list before the adapter is built, and its size decides whether the
 * list or the empty-state text is visible.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.BillInfo;
import app.ui.adapter.DealSheetAdapter2;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

/**
 * deal sheet for fragment dmt
 */
public class DealSheetFragment3 extends Fragment {
    public Activity activity;
    public Context context;
    public RecyclerView dealList;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;
    public DealSheetAdapter2 adapter;
    /**
     * Starts empty so the adapter still gets a list when no argument is given.
     */
    public ArrayList<BillInfo> deals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt_deal_sheet, container, false);
        activity = getActivity();
        context = getActivity();
        dealList = view.findViewById(R.id.rvDealsheet);
        ProgressBar progressBar = view.findViewById(R.id.pbLoader);
        LinearLayout llParent = view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);

        final Bundle args = getArguments();
        // Without the argument neither view's visibility is changed, so the layout's own settings
        // decide what shows.
        if (args != null && args.containsKey("DealSheet")) {
            deals = args.getParcelableArrayList("DealSheet");
            // One or more deals show the list; zero deals hide it and show the empty-state text
            // instead.
            if (deals.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Tells RecyclerView that adapter changes cannot alter its size, so it can skip
        // re-measuring on updates.
        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        AppUtils.setupList(dealList);
        // The list takes no part in nested scrolling with an enclosing scroll container.
        dealList.setNestedScrollingEnabled(false);
        // Built after the arguments are read so it receives the passed list, not the empty
        // default.
        adapter = new DealSheetAdapter2(activity, deals);
        dealList.setAdapter(adapter);
        return view;
    }

}
