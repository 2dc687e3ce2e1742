/*
 * Handles taps on AepsSupportFragment's complaint rows. onItemClicked gets the adapter position
 * and looks up that entry in the fragment's shared complaints list.
 */
package app.bbps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.service.response.ItemClickSupport;

public final class ComplaintClickListener implements ItemClickSupport.OnItemClickListener {
    public final AepsSupportFragment fragment;

    public ComplaintClickListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        AepsSupportFragment aepsFrag = fragment;
        aepsFrag.complaints.get(i);
    }
}
