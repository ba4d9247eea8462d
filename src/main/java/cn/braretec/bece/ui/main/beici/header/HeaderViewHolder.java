/*
 * Shows a swipeable card pager of words from the current book as a list header. On each bind,
 * setData loads the current book's words and keeps the first five. setupPager then builds one
 * fragment per word and installs a fragment-state adapter that gives each fragment its word when
 * the pager asks for that page. The words and fragments lists are shared between setData,
 * setupPager and the adapter, and must be the same size because getItem indexes both by position.
 */
package cn.braretec.bece.ui.main.beici.header;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.braretec.bece.R;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.review.choicequestion.CardPageTransformer;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewHolder extends BaseViewHolder<String> {

    RollPagerView rollPager;
    Activity activity;
    FragmentManager fragmentManager;

    List<Bookword> words = new ArrayList<>();
    List<HeaerFragment> fragments = new ArrayList<>();

    public HeaderViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
        super(parent, R.layout.layout_beici_header);
        this.activity = (Activity) getContext();
        this.fragmentManager = fragmentManager;

        rollPager = findView(R.id.viewPager);
    }


    private void setupPager() {
        ViewPager viewPager = rollPager.getViewPager();
        CardPageTransformer transformer = new CardPageTransformer(activity);
        // The card transformer is applied to each page as the pager scrolls; false keeps the
        // default drawing order of pages.
        viewPager.setPageTransformer(false, transformer);

        // Cleared so that a rebind replaces the fragments from the previous bind instead of
        // appending to them.
        fragments.clear();
        for (int i = 0; i < words.size(); i++) {
            fragments.add(new HeaerFragment());
        }

        rollPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return words.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The fragment is reused from the list built in setupPager, so fragments.get and
                // words.get must stay in step with getCount.
                HeaerFragment myFragment = fragments.get(position);
                myFragment.setBookword(words.get(position));
                return myFragment;
            }

            // Left empty, so any saved state the pager hands back is ignored rather than restored.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }
        });
    }


    @Override
    public void setData(String item) {

        // subList(0, 5) keeps words 0 to 4 and requires at least five words, otherwise it throws
        // IndexOutOfBoundsException; the result is a view of the list returned by the DAO.
        words = BookwordGetDao.bookwords(AppState.currentBook).subList(0, 5);
        setupPager();
    }
}
