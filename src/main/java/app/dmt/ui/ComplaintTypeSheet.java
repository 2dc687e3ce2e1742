/*
 * Shows the complaint types passed in its arguments under "dataList" as a list in a bottom sheet,
 * and hands a tapped row to ComplaintTypeClickListener along with this sheet. onCreateView copies
 * the arguments into complaintTypes, binds the adapter and RecyclerView to that list and attaches
 * the click helper. onDismiss empties the list again. The adapter and layout manager receive the
 * context captured in onCreate, and the fragment lifecycle always runs onCreate before
 * onCreateView.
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

import app.dmt.adapter.ComplaintTypeAdapter;
import app.model2.ServiceResult;
import app.api.parse.RecyclerHelper;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ComplaintTypeSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final String TAG = ComplaintTypeSheet.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public ComplaintTypeAdapter adapter;
    public ArrayList<ServiceResult> complaintTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        this.context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_sheet_complaint_type, viewGroup, false);
        // Clearing before addAll stops entries from an earlier view creation from doubling up.
        // When arguments exist, they must hold a list under "dataList", because addAll throws on a
        // null collection.
        if (getArguments() != null) {
            this.complaintTypes.clear();
            this.complaintTypes.addAll((ArrayList) getArguments().getSerializable("dataList"));
        }
        ServiceResult serviceResult;
        String tag;
        // the helper returns the next index
        for (int i = 0; i < this.complaintTypes.size(); i = AppUtils.logAndAdvance(AppUtils.concat("complaintTypeList : ", i, " : "), serviceResult.text, tag, i, 1)) {
            serviceResult = this.complaintTypes.get(i);
            tag = TAG;
        }
        this.adapter = new ComplaintTypeAdapter(this.context, this.complaintTypes);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_complaint_type);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        AppUtils.setupRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        RecyclerHelper.attach(this.recyclerView).onItemClickListener = new ComplaintTypeClickListener(this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.complaintTypes.clear();
    }
}
