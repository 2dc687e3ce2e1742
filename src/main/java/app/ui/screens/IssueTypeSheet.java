/*
 * Bottom sheet that lists the issue types passed in its arguments, or shows a fixed message when
 * that list is empty. onCreateView copies the serialized "issue_type_list" argument into
 * issueTypes and hands that same list to IssueTypeAdapter. It also attaches a
 * ComplaintItemClickListener built with this sheet through RecyclerHelper. onDismiss clears the
 * list, so the adapter and any later showing start empty until arguments refill it.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.api.parse.RecyclerHelper;
import app.model3.CardInfo;
import app.ui.adapter.IssueTypeAdapter;

import java.util.ArrayList;

public class IssueTypeSheet extends BottomSheetDialogFragment {

    public static final String TAG = IssueTypeSheet.class.getSimpleName();
    /**
     * Set in onCreate from getContext() and used for the adapter and the layout manager, so it is
     * null before onCreate runs.
     */
    public Context context;
    /**
     * Created once in the constructor and reused; it is the same list object the adapter displays.
     */
    public ArrayList<CardInfo> issueTypes;
    public RecyclerView recyclerView;
    public IssueTypeAdapter adapter;
    public MaterialTextView emptyText;

    public IssueTypeSheet() {
        this.issueTypes = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_issue_type, container, false);
        // Without arguments the list keeps whatever it already holds. With arguments it is
        // replaced, and the key must be present because ArrayList.addAll rejects a null
        // collection.
        if (this.getArguments() != null) {
            issueTypes.clear();
            issueTypes.addAll((ArrayList<CardInfo>) this.getArguments().getSerializable("issue_type_list"));
        }
        for (int i = 0; i < this.issueTypes.size(); i++) {
            CardInfo cardInfo = this.issueTypes.get(i);
            Log.e(IssueTypeSheet.TAG, "issueTypeList : " + i + " : " + cardInfo.issueName);
        }
        this.adapter = new IssueTypeAdapter(this.context, this.issueTypes);
        this.emptyText = view.findViewById(R.id.txt_rv_bottom_sheet_empty);
        // The empty text starts hidden and is only shown below when the list is empty.
        this.emptyText.setVisibility(View.GONE);
        this.recyclerView = view.findViewById(R.id.rv_bottom_sheet_issue_type);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        app.util2.AppUtils.setupRecyclerView(this.recyclerView);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setAdapter(this.adapter);
        // Empty list swaps the views: the recycler is hidden and the message shown.
        if (this.issueTypes.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("No issue type found against complaint type.");
        }
        // Item clicks go to a ComplaintItemClickListener holding this sheet, set on the helper
        // that attachTo returns.
        RecyclerHelper.attachTo(this.recyclerView).itemClickListener = new ComplaintItemClickListener(this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Emptying the list after super.onDismiss also empties what the adapter shows, because the
        // two share the object.
        this.issueTypes.clear();
    }
}
