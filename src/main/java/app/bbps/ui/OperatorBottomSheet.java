/*
 * Bottom-sheet dialog that lists operator items with a search box. Items come as a parcelable list
 * under the key DataList in the fragment arguments. onCreateView builds the adapter and list,
 * sends row clicks to BillerItemClickListener2 and adds a watcher that filters as the user types.
 * It also posts two tasks that end the loading shimmer after 400 ms. ListInitTask and
 * SearchTextWatcher work through this sheet's public fields, so renaming or retyping those fields
 * affects them.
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

import app.bbps.adapter.StateAdapter;
import app.util.Placeholder;
import app.bbps.model.OperatorItem;
import app.service.response.ItemClickSupport;
import app.util2.AppUtils;

public class OperatorBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public Context context;
    public RecyclerView recyclerView;
    public StateAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchInput;
    public ArrayList<OperatorItem> items;
    public Placeholder parentListener;

    public OperatorBottomSheet(Placeholder listener) {
        items = new ArrayList<>();
        parentListener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle must run before the dialog is created, and onCreate comes before that step.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_state_bottom_sheet, viewGroup, false);
        // The context is read here because the fragment is attached by the time its view is
        // created.
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("DataList")) {
            // This replaces the empty list from the constructor; without the key, the list stays
            // empty.
            items = arguments.getParcelableArrayList("DataList");
        }

        adapter = new StateAdapter(context, items);
        searchInput = view.findViewById(R.id.etSearch);
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        recyclerView = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // The click listener receives the whole sheet, not just the list.
        ItemClickSupport.from(recyclerView).listener = new BillerItemClickListener2(this);
        try {
            // Both tasks use the same 400 ms delay on the main looper, so ListInitTask runs first
            // because it was posted first.
            new Handler().postDelayed(new ListInitTask(this), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The watcher reads the adapter field on each change, so it uses whichever adapter
        // ListInitTask has attached.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        new Handler().postDelayed(new ShimmerHideAction(this), 400);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
