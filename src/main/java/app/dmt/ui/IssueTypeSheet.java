/*
 * Presents the issue types handed in under "dataList" as a list in a bottom sheet, shows a message
 * instead when there are none, and sends a row tap to ComplaintSubTypeClickListener. onCreateView
 * fills issueTypes from the arguments, binds the adapter and RecyclerView to it, and then chooses
 * between the list and the empty text. onDismiss clears issueTypes, so a sheet shown again starts
 * from its arguments.
 */
package app.dmt.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.dmt.adapter.IssueTypeAdapter;
import app.model2.AddressDetails;
import app.api.parse.RecyclerHelper;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class IssueTypeSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final String TAG = IssueTypeSheet.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public MaterialTextView emptyText;
    public IssueTypeAdapter adapter;
    public ArrayList<AddressDetails> issueTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        this.context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_sheet_issue_type, viewGroup, false);
        // Clearing first stops a recreated view from appending the same entries twice. If an
        // arguments bundle is present, it must contain "dataList", because addAll throws on null.
        if (getArguments() != null) {
            this.issueTypes.clear();
            this.issueTypes.addAll((ArrayList) getArguments().getSerializable("dataList"));
        }
        AddressDetails addressDetails;
        String tag;
        // the helper returns the next index
        for (int i = 0; i < this.issueTypes.size(); i = AppUtils.logAndAdvance(AppUtils.concat("issueTypeList : ", i, " : "), addressDetails.city, tag, i, 1)) {
            addressDetails = this.issueTypes.get(i);
            tag = TAG;
        }
        this.adapter = new IssueTypeAdapter(this.context, this.issueTypes);
        MaterialTextView materialTextView = (MaterialTextView) view.findViewById(R.id.txt_rv_bottom_sheet_empty);
        this.emptyText = materialTextView;
        // The list starts visible and the empty text hidden.
        materialTextView.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_issue_type);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        AppUtils.setupRecyclerView(this.recyclerView);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setAdapter(this.adapter);
        // The empty check runs after the adapter is set, so an empty list still gets its adapter,
        // but the RecyclerView is hidden and the message is shown in its place. For example, zero
        // issue types leaves only the text visible.
        if (this.issueTypes.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("No issue type found against complaint type.");
        }
        RecyclerHelper clickHelper = RecyclerHelper.attach(this.recyclerView);
        clickHelper.onItemClickListener = new ComplaintSubTypeClickListener(this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.issueTypes.clear();
    }
}
