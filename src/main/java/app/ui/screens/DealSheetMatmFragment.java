/*
 * Reuses DealSheetFragment4's view and recyclerView and only swaps in a DealSheetMatmAdapter
 * filled from the DealSheet argument.
 */
package app.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model3.DealSheetItem;
import app.ui.adapter.DealSheetMatmAdapter;

import java.util.ArrayList;

/**
 * The deal sheet's mATM charges: DealSheetFragment4's list, its rows shown through DealSheetMatmAdapter.
 */
public class DealSheetMatmFragment extends DealSheetFragment4 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be set: getArguments() returning null makes this throw, and a missing key
        // gives the adapter a null list.
        ArrayList<DealSheetItem> charges = getArguments().getParcelableArrayList("DealSheet");
        // This runs after super.onCreateView, which must already have set recyclerView and
        // activity.
        recyclerView.setAdapter(new DealSheetMatmAdapter(activity, charges));
        return view;
    }
}
