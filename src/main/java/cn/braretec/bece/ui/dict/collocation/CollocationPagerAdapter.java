/*
 * Supplies a ViewPager with one CardFragment per collocation and, through CardPageProvider, gives
 * access to each page's CardView and a base elevation. The constructor builds every fragment up
 * front, passing each one the whole list and its own index. The pager may attach a different
 * instance, such as one restored from saved state, so instantiateItem swaps that attached fragment
 * into the list. As a result getCardView reads the view of the fragment that is actually on
 * screen.
 */
package cn.braretec.bece.ui.dict.collocation;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.ui.practice.CardPageProvider;

import java.util.ArrayList;
import java.util.List;

public class CollocationPagerAdapter extends FragmentStatePagerAdapter implements CardPageProvider {

    /**
     * Page order matches list order, and getCount is this list's size.
     */
    private List<CardFragment> cardFragments = new ArrayList<>();

    private float cardSpacing;

    public CollocationPagerAdapter(FragmentManager fm, float cardSpacing, List<BookwordCollocation> collocationList) {
        super(fm);
        this.cardSpacing = cardSpacing;
        for (int i = 0; i < collocationList.size(); i++) {
            // Three collocations give fragments for indices 0, 1 and 2, and each fragment also
            // holds the full list.
            addCard(new CardFragment(collocationList, i));
        }
    }

    @Override
    public CardView getCardView(int position) {
        return cardFragments.get(position).getCardView();
    }

    @Override
    public float getBaseElevation() {
        // The spacing passed to the constructor doubles as the base elevation that
        // CardPageProvider callers read.
        return cardSpacing;
    }

    @Override
    public Fragment getItem(int position) {
        return cardFragments.get(position);
    }

    public void addCard(CardFragment fragment) {
        cardFragments.add(fragment);
    }

    @Override
    public int getCount() {
        return cardFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        cardFragments.set(position, (CardFragment) fragment);

        return fragment;
    }
}
