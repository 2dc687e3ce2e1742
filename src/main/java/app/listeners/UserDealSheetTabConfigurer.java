/*
 * Sets up each tab of the deal-sheet screen's tab strip as TabLayoutMediator attaches it. A
 * row_tab_layout view is inflated as a TextView and given the title at the same position in the
 * screen's tabTitles. That view then becomes the tab's custom view, replacing the default tab
 * label.
 */
package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.UserDealSheetScreen;

public class UserDealSheetTabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public final UserDealSheetScreen screen;
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Log.e(screen.tag, "onConfigureTab: " + position);
        LayoutInflater inflater = LayoutInflater.from(screen.context);
        TextView textView = (TextView) inflater.inflate(R.layout.row_tab_layout, null);
        textView.setText(screen.tabTitles.get(position));
        tab.setCustomView(textView);
    }

    public UserDealSheetTabConfigurer(UserDealSheetScreen screen) {
this.screen = screen;
    }
}
