/*
 * Backs a ViewPager2 with fragment instances that callers add to the public fragments list after
 * construction. The page count is the list size, and each page is the instance stored at that
 * index.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Adapter for managing multiple fragments in a ViewPager2
 */
public class FragmentTabAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> fragments;

    public FragmentTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        fragments = new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
