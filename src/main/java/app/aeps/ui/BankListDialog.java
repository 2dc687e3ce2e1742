/*
 * Bottom sheet that shows banks in a three-column grid. onCreateView rebuilds bankList from the
 * serialized "bank_list" argument, appends a "More" entry, and gives the list to BankListAdapter2.
 * Taps go to BankItemClickListener, which reads bankList and helper straight from this sheet.
 * onDismiss empties the list, so the next view creation fills it again from the arguments.
 */
package app.aeps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.aeps.adapter.BankListAdapter2;
import app.model.MenuItem2;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.PreferenceStore;
import app.util2.AppUtils;

public class BankListDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final String TAG = BankListDialog.class.getSimpleName();
    public BankListAdapter2 adapter;
    /**
     * Shared by the adapter and the click listener, so index i here is grid cell i.
     */
    public ArrayList<MenuItem2> bankList = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Replaced with a new instance each time onCreateView runs; the click listener calls
     * openBankList on it, passing this sheet's activity.
     */
    public AepsMainFragment helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        context = getContext();
        PreferenceStore preferenceStore = new PreferenceStore(context);
        preferenceStore.getUserToken();
        preferenceStore.getUserRandom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bottom Sheet Layout
        View dialogView = inflater.inflate(R.layout.bottom_sheet_bank, container, false);
        if (getArguments() != null) {
            // Clearing first stops entries from doubling if the view is created again while this
            // fragment instance lives on.
            bankList.clear();
            // The cast assumes an ArrayList of MenuItem2. If the key is absent, getSerializable
            // returns null and addAll throws NullPointerException.
            bankList.addAll((ArrayList<MenuItem2>) getArguments().getSerializable("bank_list"));
            // Always added last, and only when arguments exist. The click listener compares
            // against this exact "More" subtitle. With three banks it lands at position 3, the
            // first cell of the second row.
            bankList.add(new MenuItem2("", "More", null, context.getResources().getDrawable(R.drawable.more_options)));
        }

        for (int i = 0; i < bankList.size(); i++) {
            MenuItem2 item = bankList.get(i);
            Log.e(TAG, "bankList : " + i + " : " + item.subtitle);
        }

        helper = new AepsMainFragment();
        adapter = new BankListAdapter2(context, bankList);

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        AppUtils.configure(recyclerView);
        recyclerView.setAdapter(adapter);

        // Clicks are routed through ItemClickSupport rather than the adapter, and the listener
        // gets this sheet for access to its fields.
        ItemClickSupport.from(recyclerView).itemClickCallback = new BankItemClickListener(this);

        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Leaves the list empty after dismissal so stale banks never show up when the sheet is
        // reused.
        bankList.clear();
    }
}
