/*
 * Receives taps on rows of AepsSupportFragment's complaint list and reads the complaint at the
 * tapped position from the fragment's complaints list.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;

public final class RecordItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final AepsSupportFragment fragment;

    public RecordItemClickListener(AepsSupportFragment aepsSupportFragment) {
        fragment = aepsSupportFragment;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        fragment.complaints.get(position);
    }
}
