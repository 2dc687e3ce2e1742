/*
 * Supplies the label for each tab that a TabLayoutMediator creates on the notification screen. It
 * inflates row_tab_layout as a TextView and sets its text from the screen's tabTitles at the tab's
 * position.
 */
package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.NotificationScreen;

public class NotificationTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final NotificationScreen screen;

    public NotificationTabConfigurator(NotificationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Log.e(screen.tag, "onConfigureTab: " + position);
        // The layout's root must be a TextView or the cast throws, and tabTitles needs an entry
        // for every tab position.
        TextView view = (TextView) LayoutInflater.from(screen.context).inflate(R.layout.row_tab_layout, null);
        view.setText(screen.tabTitles.get(position));
        tab.setCustomView(view);
    }
}
