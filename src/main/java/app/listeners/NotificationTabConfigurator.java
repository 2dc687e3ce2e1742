package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.NotificationScreen;

public class NotificationTabConfigurator implements c.h.a.d.z.c_2.b_2 {

    public final NotificationScreen screen;

    public NotificationTabConfigurator(NotificationScreen screen) {
        this.screen = screen;
    }

    /**
     * Builds a custom text view for each tab, titled by position. The position must be a valid
     * index into the screen's tab titles, or get throws.
     */
    @Override
    public void a(TabLayout.g_2 tab, int position) {
        Log.e(screen.tag, "onConfigureTab: " + position);
        TextView view = (TextView) LayoutInflater.from(screen.context).inflate(R.layout.row_tab_layout, null);
        view.setText(screen.tabTitles.get(position));
        // The inflated view is stored on the tab before the refresh call, which then picks it up.
        tab.e = view;
        tab.c();
    }
}
