/*
 * Bottom sheet that lists the issue types passed in its arguments under "issue_type_list" and
 * shows a message instead when there are none. Row clicks go to IssueTypeClickListener, which
 * reads issueTypes by position and dismisses this sheet. The list is refilled on each view
 * creation and emptied on dismiss, so it holds data only while the sheet is showing.
 */
package app.aeps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.aeps.adapter.IssueTypeAdapter;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.PreferenceStore;
import app.model.IssueType;
import app.util2.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class IssueTypeBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = IssueTypeBottomSheet.class.getSimpleName();

    public RecyclerView recyclerView;
    public Context context;
    /**
     * Shared with IssueTypeClickListener, which indexes it by the clicked position. Without
     * arguments it stays empty, and the empty message is shown.
     */
    public ArrayList<IssueType> issueTypes = new ArrayList<>();
    public MaterialTextView emptyView;
    public IssueTypeAdapter adapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why data arrives through arguments.
     */
    public IssueTypeBottomSheet(){    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        context = getContext();
        PreferenceStore store = new PreferenceStore(context);
        store.getUserToken();
        store.getUserRandom();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_issue_type,container,false);

        if(getArguments() != null) {
            // Clearing first avoids duplicate rows when the view is recreated on the same
            // instance. The cast expects an ArrayList of IssueType, and addAll throws if the key
            // is missing and null comes back.
            issueTypes.clear();
            issueTypes.addAll((ArrayList<IssueType>) getArguments().getSerializable("issue_type_list"));
        }

        for(int p = 0; p < issueTypes.size(); p ++) {
            IssueType issueType = issueTypes.get(p);
            Log.e(TAG, "issueTypeList : " + p + " : " + issueType.issueTypeName);
        }

        new AepsMainFragment();
        adapter = new IssueTypeAdapter(context, issueTypes);
        emptyView = view.findViewById(R.id.txt_rv_bottom_sheet_empty);
        emptyView.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_bottom_sheet_issue_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);

        // This check runs after the adapter is attached, so an empty list hides the recycler and
        // shows the message in its place.
        if(issueTypes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No issue type found against complaint type.");
        }

        // The listener gets this sheet so it can read issueTypes and call dismiss.
        ItemClickSupport.from(recyclerView).itemClickCallback = new IssueTypeClickListener(this);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Because the list is emptied here, a reopened sheet shows only what its arguments supply
        // again.
        issueTypes.clear();
    }
}
