/*
 * Bottom sheet that lists billers from its DataList argument and filters them by search text.
 * onCreateView binds a BillerListAdapter at once and then posts two delayed runnables:
 * ShimmerHideRunnable at 200 ms and AdapterSetupRunnable at 400 ms. The second one replaces the
 * adapter and swaps the shimmer for the list. Text typed in the search field filters whichever
 * adapter the fragment holds at that moment.
 */
package app.bbps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.adapter.BillerListAdapter;
import app.util.Marker;
import app.bbps.model.Biller;
import app.service.response.ItemClickSupport;
import app.util2.AppUtils;

public class OperatorBottomSheet2 extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public BillerListAdapter adapter;
    /**
     * Empty by default, so the adapter has a list even when no DataList argument is given.
     */
    public ArrayList<Biller> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context context;
    public Marker callback;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchInput;


    public OperatorBottomSheet2(Marker callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies DialogStyle to the sheet's dialog. setStyle has to run before the dialog is
        // created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create view
        View view = inflater.inflate(R.layout.fragment_biller_bottom_sheet, container, false);

        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("DataList")) {
                // Replaces the default list with the passed billers. A bundle without the key
                // keeps the list empty.
                items = bundle.getParcelableArrayList("DataList");
            }
        }
        adapter = new BillerListAdapter(context, items);
        searchInput= view.findViewById(R.id.etSearch);
        shimmerLayout =  view.findViewById(R.id.shimmer_lyt);
        recyclerView = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Row taps go to BillerItemClickListener through ItemClickSupport.
        ItemClickSupport.from(recyclerView).listener = new BillerItemClickListener(this);

        int delay_performance_load = 400;
        try {
            Handler handler = new Handler();
            // AdapterSetupRunnable runs 400 ms after view creation, after the 200 ms runnable
            // posted below. It reads this fragment's fields at the time it runs.
            handler.postDelayed(new AdapterSetupRunnable(this),delay_performance_load);


        }catch (Exception e){
            e.printStackTrace();
        }
        // Added after the adapter exists, because the watcher filters fragment.adapter on every
        // change.
        searchInput.addTextChangedListener(new OperatorSearchWatcher(this));
        new Handler().postDelayed(new ShimmerHideRunnable(this),200);

        return view;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
