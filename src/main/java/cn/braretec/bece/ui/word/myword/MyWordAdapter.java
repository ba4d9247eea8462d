/*
 * Serves the tab pager from MyWordActivity.fragments: position indexes that list, and its size is
 * the page count, so a page exists only for a fragment already in the list.
 */
package cn.braretec.bece.ui.word.myword;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The tabs' pages: the activity's prebuilt fragments, by position.
 */
class MyWordAdapter extends FragmentPagerAdapter {
    private final MyWordActivity activity;

    MyWordAdapter(MyWordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
