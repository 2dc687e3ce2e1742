/*
 * Lists ContactInfo entries as single-label rows, showing each entry's email field as the label
 * text. Each row is inflated from the complaint-type row layout with the context stored by the
 * constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ComplaintTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<app.model3.ContactInfo> items;

    public ComplaintTypeAdapter(Context context, ArrayList<app.model3.ContactInfo> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // items must be non-null from construction on. A null list throws here as soon as the
        // RecyclerView asks for the count.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ComplaintTypeViewHolder complaintTypeViewHolder = (ComplaintTypeViewHolder) holder;
        app.model3.ContactInfo info = items.get(position);

        // A null email shows as empty text, because TextView treats a null text as an empty
        // string.
        complaintTypeViewHolder.label.setText(info.email);

    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout params in the row XML are resolved against it.
        ComplaintTypeViewHolder holder =  new ComplaintTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_complaint_type_list,parent,false));
        return holder;
    }

    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView label;
        public ComplaintTypeViewHolder(View v) {
            super(v);

            label = v.findViewById(R.id.txt_rv_bottom_sheet_complaint);


        }
    }
}
