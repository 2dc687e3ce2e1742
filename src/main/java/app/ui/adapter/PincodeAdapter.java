/*
 * Feeds a spinner-style list of SortableItem labels, building drop-down views and the shown view
 * in the same way, and reports taps through OnPincodeSelectedListener with the item's position.
 * Each row is recycled through convertView, with a PincodeHolder stored as the view's tag so the
 * text view is looked up once per inflated row.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model3.SortableItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class PincodeAdapter extends ArrayAdapter<SortableItem> {

    public final Activity activity;
    public final ArrayList<SortableItem> items;
    /**
     * Called with the tapped row's position; it must be non-null before a row is clicked, because
     * the click handler calls it directly.
     */
    public OnPincodeSelectedListener listener;

    public PincodeAdapter(Activity activity, ArrayList<SortableItem> items, OnPincodeSelectedListener listener) {
        super(activity, R.layout.bank_row_item, items);
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        PincodeHolder holder = null;
        // A new row is inflated only when there is no view to reuse; the holder goes in the
        // default tag, and the text view is also stored under the tvTitle key.
        if (convertView == null) {
            LayoutInflater inflator = activity.getLayoutInflater();
            view = inflator.inflate(R.layout.pincode_row_item, null);
            holder = new PincodeHolder();
            holder.pincodeText = view.findViewById(R.id.tvPincode);
            view.setTag(holder);
            view.setTag(R.id.tvTitle, holder.pincodeText);
        } else {
            view = convertView;
            // A reused view is expected to come from this adapter, because its tag is cast to
            // PincodeHolder.
            holder = (PincodeHolder) convertView.getTag();
        }
        // The position is stored on the text view and captured by a new listener, which replaces
        // the one left from the view's previous position.
        holder.pincodeText.setTag(position);
        holder.pincodeText.setText(items.get(position).label);
        holder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPincodeSelected(position);
            }
        });

        return view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Builds the shown view exactly as getDropDownView does, so a tap on it also reports its
        // position.
        View view = null;
        PincodeHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflator = activity.getLayoutInflater();
            view = inflator.inflate(R.layout.pincode_row_item, null);
            holder = new PincodeHolder();
            holder.pincodeText = view.findViewById(R.id.tvPincode);
            view.setTag(holder);
            view.setTag(R.id.tvTitle, holder.pincodeText);
        } else {
            view = convertView;
            holder = (PincodeHolder) convertView.getTag();
        }
        holder.pincodeText.setTag(position);
        holder.pincodeText.setText(items.get(position).label);
        holder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPincodeSelected(position);
            }
        });

        return view;
    }

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    public static class PincodeHolder {
        public TextView pincodeText;
    }

    /**
     * Implemented by the screen that owns the list; it receives the index into the items list.
     */
    public interface OnPincodeSelectedListener {
        void onPincodeSelected(int position);
    }
}
