/*
 * Builds the view for each tab that PlanBottomSheetFragment's TabLayoutMediator creates, with the
 * title taken from the fragment's tabList.
 */
package app.ui.screens;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.tabs.TabLayout;

import in.agent.avnspay.app.R;

public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final PlanBottomSheetFragment host;

    public TabConfigurator(PlanBottomSheetFragment host) {
        this.host = host;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Log.e(PlanBottomSheetFragment.TAG, "onConfigureTab: " + position);
        // row_tab_layout is inflated without a parent, so the cast requires that layout's root to
        // be a TextView. The tab gets it as its custom view below.
        TextView tabTitle = (TextView) LayoutInflater.from(host.context).inflate(R.layout.row_tab_layout, null);
        // position indexes tabList directly, so tabList needs an entry for every tab the mediator
        // creates; a position past its end throws.
        tabTitle.setText(host.tabList.get(position).title);

        tab.setCustomView(tabTitle);
    }
}
