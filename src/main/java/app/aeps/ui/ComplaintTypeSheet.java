/*
 * Bottom sheet that lists complaint types in a single vertical column. onCreateView replaces
 * complaintTypes with the serialized "complaint_type_list" argument, passes it to
 * ComplaintTypeAdapter, and attaches a ComplaintTypeClickListener built with this sheet. Unlike
 * the bank sheet, no extra entry is appended, so list positions match the argument order exactly.
 * onDismiss empties the list.
 */
package app.aeps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.aeps.adapter.ComplaintTypeAdapter;
import app.model.NamedValue;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.PreferenceStore;
import app.util2.AppUtils;

public class ComplaintTypeSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final String TAG = ComplaintTypeSheet.class.getSimpleName();
    public ComplaintTypeAdapter adapter;
    /**
     * Shared with the adapter. Row i on screen is element i here.
     */
    public ArrayList<NamedValue> complaintTypes = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        context = getContext();
        PreferenceStore preferenceStore = new PreferenceStore(context);
        preferenceStore.getUserToken();
        preferenceStore.getUserRandom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bottom Sheet Layout
        View dialogView = inflater.inflate(R.layout.bottom_sheet_complaint_type, container, false);
        if (getArguments() != null) {
            // Cleared before refilling so a recreated view does not duplicate rows.
            complaintTypes.clear();
            // A missing key makes getSerializable return null, and addAll then throws
            // NullPointerException. Without arguments the list keeps its current contents.
            complaintTypes.addAll((ArrayList<NamedValue>) getArguments().getSerializable("complaint_type_list"));
        }

        for (int i = 0; i < complaintTypes.size(); i++) {
            NamedValue item = complaintTypes.get(i);
            Log.e(TAG, "complaintTypeList : " + i + " : " + item.value);
        }

        new AepsMainFragment();
        adapter = new ComplaintTypeAdapter(context, complaintTypes);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_bottom_sheet_complaint_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.configure(recyclerView);
        recyclerView.setAdapter(adapter);

        // The listener receives this sheet, giving it access to complaintTypes by row position.
        ItemClickSupport.from(recyclerView).itemClickCallback = new ComplaintTypeClickListener(this);

        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Empties the list on close so a reused instance starts from the arguments again.
        complaintTypes.clear();
    }
}
