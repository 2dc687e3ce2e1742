/*
 * Feeds a ViewPager2 from a list of fragments that the caller fills before or while attaching the
 * adapter.
 */
package app.bbps.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStateAdapter {
    /**
     * The list is public and starts empty. The pager shows no pages until fragments are added and
     * the adapter is notified.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance at this position instead of creating a new fragment.
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
