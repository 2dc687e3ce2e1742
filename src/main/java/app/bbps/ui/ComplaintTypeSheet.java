/*
 * Bottom sheet that lists complaint types. onCreateView copies a serialized ValidationResult list
 * from the "dataList" argument into complaintTypes, logs each entry's detail, and shows the list
 * through ComplaintTypeAdapter, with item clicks sent to ComplaintReasonClickListener. The list is
 * emptied again when the sheet is dismissed.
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

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.util2.AppUtils;
import app.bbps.adapter.ComplaintTypeAdapter;
import app.bbps.model.ValidationResult;
import app.service.response.ItemClickSupport;

/* Complaint types bottom sheet */
public class ComplaintTypeSheet extends BottomSheetDialogFragment {

    public static final String TAG = ComplaintTypeSheet.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public ComplaintTypeAdapter adapter;
    public ArrayList<ValidationResult> complaintTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Cached in onCreate, which runs before onCreateView, where the adapter and the layout
        // manager use it.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // generate modal view
        View modalView = inflater.inflate(R.layout.bottom_sheet_complaint_type, container, false);

        if (getArguments() != null) {
            // Cleared first so that a recreated view does not add the same entries twice.
            complaintTypes.clear();
            // The argument must be a Serializable ArrayList under "dataList"; if the key is
            // absent, addAll receives null and throws NullPointerException.
            complaintTypes.addAll((ArrayList<ValidationResult>)
                    getArguments().getSerializable("dataList"));
        }

        // i moves only by the value that logAndAdvance returns for the current index and a step of
        // 1.
        for (int i = 0; i < complaintTypes.size(); ) {
            ValidationResult complaintType = complaintTypes.get(i);
            i = AppUtils.logAndAdvance(AppUtils.buildPrefix("complaintTypeList : ", i, " : "),
                    complaintType.detail, TAG, i, 1);
        }

        adapter = new ComplaintTypeAdapter(context, complaintTypes);
        recyclerView = modalView.findViewById(R.id.rv_bottom_sheet_complaint_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.prepareRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.from(recyclerView).listener = new ComplaintReasonClickListener(this);
        return modalView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal empties the list that was handed to the adapter.
        complaintTypes.clear();
    }
}
