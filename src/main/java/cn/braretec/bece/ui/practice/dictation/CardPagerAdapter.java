/*
 * Creates one CardFragment per word up front and serves them to a FragmentStatePagerAdapter. It
 * also gives CardPageTransformer card views by position. instantiateItem stores whichever fragment
 * the base class returns, which may be a restored instance. getCardView then reads the fragment
 * the pager is actually showing.
 */
package cn.braretec.bece.ui.practice.dictation;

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

    private float baseElevation;
    private List<CardFragment> fragments =
            new ArrayList<>();

    public CardPagerAdapter(
            FragmentManager fm,
            float baseElevation,
            ArrayList<Bookword> items) {
        super(fm);
        this.baseElevation = baseElevation;
        for (int i = 0; i < items.size(); i++) {
            // Each fragment gets its list index as its position, so fragment i displays the number
            // i+1.
            addFragment(new CardFragment(items.get(i),i));
        }
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null while that fragment's view has not been created yet; the transformer checks
        // for null.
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

        Object o = super.instantiateItem(container, position);
        // Keeps the list pointing at the instance the base class produced, not only the one built
        // in the constructor.
        fragments.set(position, (CardFragment) o);
        return o;
    }
}
