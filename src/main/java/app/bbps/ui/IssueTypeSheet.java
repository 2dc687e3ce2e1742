/*
 * Bottom sheet that lists issue types. onCreateView copies a serialized CustomerDetails list from
 * the "dataList" argument, logs each entry's mobile field, and shows the list through
 * IssueTypeAdapter, with clicks sent to ComplaintSelectListener. An empty list shows a message in
 * place of the list, and the list is emptied when the sheet is dismissed.
 */
package app.bbps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.util2.AppUtils;
import app.bbps.adapter.IssueTypeAdapter;
import app.bbps.model.CustomerDetails;
import app.service.response.ItemClickSupport;

/* Issue types bottom sheet */
public class IssueTypeSheet extends BottomSheetDialogFragment {

    public static final String TAG = IssueTypeSheet.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public MaterialTextView emptyText;
    public IssueTypeAdapter adapter;
    public ArrayList<CustomerDetails> issueTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Cached in onCreate for use in onCreateView, which runs later.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // generate modal view
        View modalView = inflater.inflate(R.layout.bottom_sheet_issue_type, container, false);

        if (getArguments() != null) {
            // Cleared before copying so that a recreated view does not duplicate entries. The
            // "dataList" argument must be present, since addAll on null throws
            // NullPointerException.
            issueTypes.clear();
            issueTypes.addAll((ArrayList<CustomerDetails>)
                    getArguments().getSerializable("dataList"));
        }

        // The index advances only by logAndAdvance's return value, with a step of 1.
        for (int i = 0; i < issueTypes.size(); ) {
            CustomerDetails issueType = issueTypes.get(i);
            i = AppUtils.logAndAdvance(AppUtils.buildPrefix("issueTypeList : ", i, " : "),
                    issueType.mobile, TAG, i, 1);
        }

        adapter = new IssueTypeAdapter(context, issueTypes);
        emptyText = modalView.findViewById(R.id.txt_rv_bottom_sheet_empty);
        // Starts in the non-empty state; the check below switches to the message when there are no
        // items.
        emptyText.setVisibility(View.GONE);
        recyclerView = modalView.findViewById(R.id.rv_bottom_sheet_issue_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.prepareRecyclerView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        // With zero issue types, the list is hidden and the text explains that the chosen
        // complaint type has none.
        if (issueTypes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No issue type found against complaint type.");
        }
        ItemClickSupport.from(recyclerView).listener = new ComplaintSelectListener(this);
        return modalView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Empties the list that was handed to the adapter when the sheet is dismissed.
        issueTypes.clear();
    }
}
