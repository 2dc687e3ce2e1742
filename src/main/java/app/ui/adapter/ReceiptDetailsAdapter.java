/*
 * Lists LoginInfo entries as title and value pairs. Each row shows the username as its title and
 * the password as its value.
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

public class ReceiptDetailsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<app.model3.LoginInfo> items;

    public ReceiptDetailsAdapter(Context context, ArrayList<app.model3.LoginInfo> list) {
        this.context = context;
        this.items = list;

    }

    @Override
    public int getItemCount() {
        // items must be non-null. A null list throws as soon as the RecyclerView asks for the
        // count.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ReceiptDetailViewHolder receiptDetailViewHolder = (ReceiptDetailViewHolder) holder;
        app.model3.LoginInfo loginInfo = items.get(position);

        // Null values show as empty text, because TextView treats a null text as an empty string.
        receiptDetailViewHolder.title.setText(loginInfo.username);
        receiptDetailViewHolder.value.setText(loginInfo.password);



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the row's layout params resolve.
        ReceiptDetailViewHolder holder = new ReceiptDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.row_receipt_details_item, viewGroup, false));

        return holder;
    }

    public class ReceiptDetailViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView title, value;


        public ReceiptDetailViewHolder( View view) {
            super(view);
            // Both ids must exist in the row layout. Otherwise a field stays null and every bind
            // throws.
            title = view.findViewById(R.id.tvTitle);
            value = view.findViewById(R.id.tvValue);


        }
    }
}
