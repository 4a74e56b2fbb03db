/*
 * Serves a caller-supplied list of fragments to a ViewPager by position, so the page count and
 * order follow that list exactly; the list is kept by reference, not copied.
 */
package app.live.core.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments.
 */
public class LiveRoomPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public LiveRoomPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus one throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
