/*
 * Fills navigation drawer rows from OperatorConfig entries. Each row shows a title taken from name
 * and an icon whose drawable resource id is operatorId. The inflater is made once from the
 * constructor's context and reused for every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.OperatorConfig;

import in.agent.avnspay.app.R;

import java.util.Collections;
import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder> {
    public LayoutInflater inflater;
    /**
     * The constructor overwrites this empty default, so items is whatever list the caller passes
     * in.
     */
    public List<OperatorConfig> items = Collections.emptyList();

    public NavDrawerAdapter(Context context, List<OperatorConfig> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @NonNull
    @Override
    public NavDrawerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_nav_drawer, parent, false);
        NavDrawerViewHolder holder = new NavDrawerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NavDrawerViewHolder holder, int position) {
        OperatorConfig current = items.get(position);
        holder.titleText.setText(current.name);
        // operatorId is used as a drawable resource id. The null check avoids unboxing null; when
        // the id is null, the image view keeps whatever it showed before.
        if (current.operatorId !=null)
            holder.iconImage.setImageResource(current.operatorId);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView titleText;
        public ImageView iconImage;

        public NavDrawerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvNavDrawerItemTitle);
            iconImage = itemView.findViewById(R.id.imgNavDrawerItemIcon);
        }
    }
}
