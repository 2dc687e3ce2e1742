/*
 * Feeds a ViewPager with intro pages. Each page is inflated from one layout and filled from the
 * OnBoardingItem at its position. The page view itself serves as the key object that the pager
 * passes back to isViewFromObject and destroyItem.
 */
package core.app.common.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import core.app.common.ui.models.OnBoardingItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

/**
 * Intro pages: one inflated page per item, showing its picture, title and description.
 */
public class OnBoardingPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Read by position on every instantiateItem and sized by getCount. After changing it, call
     * notifyDataSetChanged so the pager sees the new count.
     */
    public ArrayList<OnBoardingItem> items;

    public OnBoardingPagerAdapter(Context context, ArrayList<OnBoardingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view can be filled before it is added by hand
        // below.
        View page = LayoutInflater.from(context).inflate(R.layout.layout_on_boarding_screen, container, false);
        OnBoardingItem item = items.get(position);
        ((ImageView) page.findViewById(R.id.intro_img)).setImageResource(item.imageRes);
        ((TextView) page.findViewById(R.id.intro_title)).setText(item.title);
        ((TextView) page.findViewById(R.id.intro_description)).setText(item.description);
        // The pager does not add the page itself; without this call the page would never appear.
        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because the key object is the very view that instantiateItem added.
        container.removeView((View) object);
    }
}
