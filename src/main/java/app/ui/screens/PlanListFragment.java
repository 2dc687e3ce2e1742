/*
 * Shows the BookingDetails list passed under the "PlanList" argument in a RecyclerView backed by
 * PlanAdapter. Item taps go to ProductClickListener, which gets this fragment and the parent
 * PlanBottomSheetFragment.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.BookingDetails;
import app.ui.adapter.PlanAdapter;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class PlanListFragment extends Fragment {
    /**
     * Holds the simple name of AppLogTags, not of this class.
     */
    public static final String TAG = AppLogTags.class.getSimpleName();
    public Context context;
    /**
     * Starts empty, so without a "PlanList" argument the adapter gets an empty list.
     */
    public ArrayList<BookingDetails> plans = new ArrayList<>();
    public RecyclerView recyclerView ;
    public PlanAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan,container,false);

        context = getContext();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("PlanList")){
               plans = bundle.getParcelableArrayList("PlanList");
               AppUtils.logListSize(plans,AppUtils.startLog("Plan mList Size: "),TAG);
            }
        }
        // The fragment must be hosted as a child of PlanBottomSheetFragment, or this cast throws;
        // with no parent at all, null is passed on.
        PlanBottomSheetFragment parentFragment =
                (PlanBottomSheetFragment)getParentFragment();

        adapter = new PlanAdapter(context,plans);
        recyclerView = view.findViewById(R.id.rvPlans);

        AppUtils.setupRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        // attach returns the helper, and setting its onItemClickListener field sends each row tap
        // to ProductClickListener.
        RecyclerHelper.attach(recyclerView)
                .onItemClickListener = new ProductClickListener(this,parentFragment); // Handle Item Click Listener

        return view;
    }
}
