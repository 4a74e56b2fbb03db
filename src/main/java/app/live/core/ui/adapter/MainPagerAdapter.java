package app.live.core.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.live.core.base.LiveRoomPagerAdapter;

/**
 * The main screen's pages: a fixed list of fragments.
 */
public class MainPagerAdapter extends LiveRoomPagerAdapter {

    public MainPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior, fragments);
    }
}
