/*
 * Bottom sheet listing CategoryItem entries, taken from the "DataList" argument when present, with
 * a search box and a shimmer placeholder. onCreateView wires the list, a DistrictSelectListener
 * for row taps and a FilterTextWatcher on the search box. It then schedules two 400 ms tasks: one
 * hides the shimmer and rebinds a fresh adapter, the other only hides the shimmer. The chosen row
 * reaches the payment fragment through callback.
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

import app.bbps.adapter.StateListAdapter;
import app.bbps.model.CategoryItem;
import app.service.response.ItemClickSupport;
import app.util.Tag;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util2.AppUtils;

import java.util.ArrayList;

public class DistrictSheetFragment extends BottomSheetDialogFragment {
    public Context context;
    public StateListAdapter adapter;
    public ArrayList<CategoryItem> operators;
    public RecyclerView recyclerView;
    public Tag callback;
    public EditText searchField;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Used when the sheet is opened from code, so the selection holder is known before the view
     * exists.
     */
    public DistrictSheetFragment(Tag selectorHolder) {
        this.operators = new ArrayList<>();
        this.callback = selectorHolder;
    }

    public DistrictSheetFragment() {
        this.operators = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_district_bottom_sheet, viewGroup, false);
        this.context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("DataList")) {
            // The argument list replaces the empty list set by the constructor. Without the key,
            // the sheet shows only what operators held when the view was built.
            this.operators = arguments.getParcelableArrayList("DataList");
        }
        // This adapter is replaced 400 ms later by AdapterSetupRunnable2, which builds another one
        // over the same operators list.
        this.adapter = new StateListAdapter(this.context, this.operators);
        this.searchField = view.findViewById(R.id.etSearch);
        this.shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        this.recyclerView = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // A sheet re-created after rotation has no callback, so it takes the one its parent holds.
        if (this.callback == null && getParentFragment() instanceof BillerPaymentFragment) {
            this.callback = ((BillerPaymentFragment) getParentFragment()).distributorPicker;
        }
        ItemClickSupport.from(this.recyclerView).listener = new DistrictSelectListener(this);
        try {
            // Both delayed tasks read shimmerLayout and recyclerView from this fragment when they
            // run, so they rely on the fields assigned above.
            new Handler().postDelayed(new AdapterSetupRunnable2(this), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.searchField.addTextChangedListener(new FilterTextWatcher(this));
        new Handler().postDelayed(new ShimmerHideRunnable2(this), 400);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
