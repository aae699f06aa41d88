/*
 * Feeds a ViewPager from a fixed list of fragments with optional titles; the fragment list decides
 * the page count, and titles are matched to pages by index.
 */
package app.adapter2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MainPagerAdapter(@NonNull FragmentManager fm, @NonNull List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The lists are stored as given, so the caller's later changes show up in the next count
        // or lookup.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list or one shorter than the fragment list yields "", e.g. page 2 of three
        // with two titles.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }
}
