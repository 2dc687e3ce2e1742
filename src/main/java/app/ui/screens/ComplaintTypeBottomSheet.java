/*
 * Bottom sheet that lists the complaint types passed in through its arguments. On view creation it
 * replaces its list with the serialized list stored under "complaint_type_list", logs each entry's
 * email, and binds the list to a vertical RecyclerView through ComplaintTypeAdapter. The list is
 * cleared again when the sheet is dismissed, so each showing starts from the arguments.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

import app.model3.ContactInfo;

import app.ui.adapter.ComplaintTypeAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ComplaintTypeBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = ComplaintTypeBottomSheet.class.getSimpleName();

    /**
     * The same list object is handed to the adapter in onCreateView.
     */
    public ArrayList<ContactInfo> complaintTypes = new ArrayList<>();

    public RecyclerView recyclerView;
    public ComplaintTypeAdapter adapter;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the app's DialogStyle in place of the default bottom sheet look.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_complaint_type, container, false);

        if (getArguments() != null) {
            // Cleared first so that a recreated view does not append to the entries of a previous
            // run.
            complaintTypes.clear();
            complaintTypes.addAll((ArrayList<ContactInfo>) getArguments().getSerializable("complaint_type_list"));
        }

        // the logging helper returns the next index
        for (int i = 0; i < complaintTypes.size(); ) {
            ContactInfo type = complaintTypes.get(i);
            i = AppUtils.logAndAdvance(AppUtils.builderWithIndex("complaintTypeList : ", i, " : "), type.email, TAG, i, 1);
        }

        adapter = new ComplaintTypeAdapter(context, complaintTypes);
        recyclerView = view.findViewById(R.id.rv_bottom_sheet_complaint_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.configureRecycler(recyclerView);
        recyclerView.setAdapter(adapter);

        RecyclerHelper.attach(recyclerView).onItemClickListener = (recyclerView, position, v) -> {
        };

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Emptying the list on dismiss means the next onCreateView refills it from the arguments
        // alone.
        complaintTypes.clear();
    }
}
