/*
 * Keeps PlanBottomSheetFragment's tab labels in step with its ViewPager2. Whenever a page is
 * selected, the matching tab's custom text view switches to the semibold font and every other tab
 * to the regular one; the scroll callbacks do nothing.
 */
package app.ui.screens;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

public class TabFontPageCallback extends ViewPager2.OnPageChangeCallback {

    private final PlanBottomSheetFragment tabsFragment;

    public TabFontPageCallback(PlanBottomSheetFragment fragment) {
        super();
        this.tabsFragment = fragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selected tab gets the semibold font, the others the regular one
        for (int i = 0; i < tabsFragment.tabLayout.getTabCount(); i++) {
            // Every tab needs a MaterialTextView as its custom view; a tab without one makes this
            // cast or the setTypeface call fail.
            TextView tv = (MaterialTextView) tabsFragment.tabLayout.getTabAt(i).getCustomView();
            if (i == position) {
                tv.setTypeface(ResourcesCompat.getFont(tabsFragment.context, R.font.poppins_semibold));
            } else {
                tv.setTypeface(ResourcesCompat.getFont(tabsFragment.context, R.font.poppins_regular));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
