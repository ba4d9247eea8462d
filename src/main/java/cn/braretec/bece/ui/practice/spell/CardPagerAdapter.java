/*
 * Serves a ViewPager one CardFragment per word, all built up front in the constructor. It also
 * acts as the CardPageProvider for the page transformer, giving it each page's CardView and a base
 * elevation. instantiateItem writes back whatever fragment the superclass actually attached, which
 * can be a restored instance rather than the one built here.
 */
package cn.braretec.bece.ui.practice.spell;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.CardPageProvider;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardPageProvider {


    /**
     * Index equals page position; the size equals the word list passed in.
     */
    private List<CardFragment> fragments;
    /**
     * Base elevation in pixels, as passed in by the activity.
     */
    private float elevation;

    public CardPagerAdapter(FragmentManager fm, float elevation, ArrayList<Bookword> list) {
        super(fm);
        fragments = new ArrayList<>();
        this.elevation = elevation;

        for (int i = 0; i < list.size(); i++) {
            // Built eagerly, so getItem only returns list entries.
            addFragment(new CardFragment(list, i));
        }
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null when that fragment's views have not been created yet.
        return fragments.get(position).getCardView();
    }

    @Override
    public float getBaseElevation() {
        return elevation;
    }

    @Override
    public Fragment getItem(int postion) {
        // The superclass asks for this only when it has no fragment for the position yet.
        return fragments.get(postion);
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
        // Stores whatever instance the superclass returns, so getCardView and getItem hand
        // back the fragment that is actually in the pager.
        Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

}
