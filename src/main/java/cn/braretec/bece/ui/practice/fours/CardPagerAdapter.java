/*
 * Supplies one CardFragment per practice word to the pager and exposes each page's CardView and a
 * base elevation to the page transformer. All fragments are built up front in the constructor.
 * instantiateItem then keeps the list in step with the instances the fragment manager actually
 * shows.
 */
package cn.braretec.bece.ui.practice.fours;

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


    private List<CardFragment> fragments;
    private float baseElevation;

    public CardPagerAdapter(FragmentManager fm, float baseElevation, ArrayList<Bookword> bookwords) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        for (int i = 0; i < bookwords.size(); i++) {
            addFragment(new CardFragment(bookwords, i));
        }

    }

    @Override
    public CardView getCardView(int position) {
        // Returns null until that fragment's view has been bound in onCreateView.
        return fragments.get(position).getCardView();
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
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
        // After state is restored, the manager can hand back a re-created fragment instead of the
        // one built in the constructor; storing it keeps getCardView pointing at the live card.
        Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
