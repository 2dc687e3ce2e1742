/*
 * Shows a list of transfer deals passed in through the fragment arguments. onCreateView inflates
 * the layout, reads the "DealSheet" list, switches between the list and an empty-state label, then
 * binds the list to a DealSheetAdapter through a vertical linear layout manager.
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

import app.model3.TransferInfo;
import app.ui.adapter.DealSheetAdapter;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class DealSheetFragment4 extends Fragment {

    public Context context;
    public Activity activity;

    public RecyclerView recyclerView;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;

    /**
     * Starts as an empty list, so the adapter still gets a list when there are no arguments or no
     * "DealSheet" key.
     */
    public ArrayList<TransferInfo> deals = new ArrayList<>();
    public DealSheetAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aeps_deal_sheet, container, false);

        activity = getActivity();
        // The host activity also serves as the context for the layout manager.
        context = getActivity();

        recyclerView = view.findViewById(R.id.rvDealsheet);
        ProgressBar pbLoader = view.findViewById(R.id.pbLoader);
        LinearLayout ll = view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);

        Bundle bundle = getArguments();
        // Without arguments or the key, neither view's visibility is touched, so both keep the
        // values from the layout.
        if (bundle != null) {
            if (bundle.containsKey("DealSheet")) {
                deals = bundle.getParcelableArrayList("DealSheet");

                // For example, three deals show the list and hide the empty label; zero deals do
                // the reverse.
                if (deals.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new DealSheetAdapter(activity, deals);
        recyclerView.setAdapter(adapter);

        return view;
    }

}
