package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.UserDealSheetScreen;

/**
 * Gives each tab an inflated text view whose title is taken from tabTitles.
 */
public class UserDealSheetTabConfigurer implements c.h.a.d.z.c_2.b_2 {
    public final UserDealSheetScreen screen;
    @Override
    public void a(TabLayout.g_2 tab, int position) {
        Log.e(screen.tag, "onConfigureTab: " + position);
        LayoutInflater inflater = LayoutInflater.from(screen.context);
        TextView textView = (TextView) inflater.inflate(R.layout.row_tab_layout, null);
        // position must be a valid index into tabTitles, otherwise get throws.
        textView.setText(screen.tabTitles.get(position));
        // The custom view is assigned before c() is called so that the refresh picks it up.
        tab.e = textView;
        tab.c();
    }

    public UserDealSheetTabConfigurer(UserDealSheetScreen screen) {
this.screen = screen;
    }
}
