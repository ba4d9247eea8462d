/*
 * Supplies the ViewPager with one CardFragment per target word, where each page index matches the
 * word's index in the list. It also gives the page transformer each page's CardView and a base
 * elevation.
 */
package cn.braretec.bece.ui.practice.nines;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.CardPageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter 关联fragments 和 viewPager
 * 每一页的数据都是另外一个 Fragment，有更加复杂的内容。 他们有许多的属性，但是我们创建了一个参数化的构造函数，让我们指定每个正常运行的Fragment的元素。
 */

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardPageProvider {

    private List<CardFragment> fragments = new ArrayList<>();
    private float cardElevation;

    public CardPagerAdapter(FragmentManager fm, float cardElevation,List<Bookword> targetWords) {
        super(fm);
        this.cardElevation = cardElevation;
        // All fragments are built here at once, so the word list must be complete before the
        // adapter is created.
        for (int i = 0; i < targetWords.size(); i++) {
            addFragment(new CardFragment(targetWords.get(i),i));
        }
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null while that page's fragment has no view yet.
        return fragments.get(position).getCardView();
    }

    @Override
    public float getBaseElevation() {
        return cardElevation;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(CardFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keep the list in sync with the fragment instance the ViewPager actually uses.
        Object fragment = super.instantiateItem(container, position);
        // When the pager restores a fragment from saved state instead of calling getItem, that
        // instance replaces the list entry. This way getCardView and the activity reach the
        // fragment actually on screen.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
