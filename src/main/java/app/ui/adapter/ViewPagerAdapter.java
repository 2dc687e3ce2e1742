/*
 * Supplies a ViewPager with one page for each PagerItem in the given list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import app.model3.PagerItem;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<PagerItem> items;

    public ViewPagerAdapter(Context context, List<PagerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, so the object kept for each page must be that page's view
        // itself.
        return view == object;
    }
}
