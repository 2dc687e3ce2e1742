/*
 * Lists BankInfo entries as one-line rows, showing the string form of each entry's third field.
 * Each row is inflated from the circle row layout with the context stored by the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.BankInfo;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class MobileCircleAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BankInfo> items;

    public MobileCircleAdapter(Context context, ArrayList<BankInfo> list) {
        this.context=context;
        this.items=list;
    }
    @Override
    public int getItemCount() {
        // items must be non-null. A null list throws as soon as the RecyclerView asks for the
        // count.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
        BankInfo info = items.get(position);

        // third must be non-null, because toString is called on it directly with no try block
        // around it. Any non-string value shows as its own toString text.
        circleViewHolder.label.setText(info.third.toString());

    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
       // so the row's layout params resolve.
       CircleViewHolder  holder =  new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.row_circle_bottom_sheet,parent,false));
        return holder;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView label;
        public CircleViewHolder(View v) {
            super(v);

            label = v.findViewById(R.id.txt_rv_bottom_sheet_mobile_circle);


        }
    }
}
