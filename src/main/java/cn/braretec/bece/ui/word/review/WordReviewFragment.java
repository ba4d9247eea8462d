/*
 * Review pager: onCreateView takes the word list from AppState.todayReviewBookwords and reads the
 * review-filter preference, shows the color tip only when filtering is on, then builds the pager.
 * One card fragment is created per word up front, and the adapter attaches each word to its card
 * when the page is requested. A page listener keeps the "current / total" label in step with the
 * selected page.
 */
package cn.braretec.bece.ui.word.review;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.review.choicequestion.CardPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one review card per word in AppState.todayReviewBookwords (the plan's review words, or
 * the review filter's sorted list), plus a "current / total" indicator.
 */
public class WordReviewFragment extends Fragment {

    @BindView(R.id.indicator_tv)
    public TextView indicatorTv;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tip_wordcard_color)
    LinearLayout tip_wordcard_color;

    /**
     * Shared reference to AppState.todayReviewBookwords, not a copy; its size fixes the number of
     * cards and pages.
     */
    public ArrayList<Bookword> bookwords;
    /**
     * Value of the review-filter preference, passed to every card.
     */
    boolean reviewFilter;

    /**
     * Cards by position, built in setupPager; getItem returns these instances rather than creating
     * new ones.
     */
    private List<WordReviewCardFragment> cardFragments = new ArrayList<>();

    private void setupPager(){
        viewPager.setPageTransformer(false, new CardPageTransformer(getActivity()));
        for (int i = 0; i < bookwords.size(); i++) {
            WordReviewCardFragment fragment = new WordReviewCardFragment(reviewFilter);
            cardFragments.add(fragment);
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                WordReviewCardFragment fragment = cardFragments.get(i);
                // The word goes into the card's arguments each time the page is fetched, before
                // the card is attached.
                fragment.setBookword(bookwords.get(i));
                return fragment;
            }

            @Override
            public int getCount() {
                return bookwords.size();
            }

            // The body is empty, so the adapter's saved fragment states are not brought back; the
            // pages come from cardFragments instead.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }
        });

        // Keeps every page alive: the offscreen limit equals the word count, so 20 words keep all
        // 20 cards loaded instead of the default one on each side.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });

        // Sets the label for the first page, because onPageSelected does not fire for the initial
        // item.
        updateIndicator();
    }

    private void updateIndicator() {
        int wordsLength = viewPager.getAdapter().getCount();
        // Converted to 1-based: page 0 of 12 shows "1  /  12", with the current number in dark
        // gray.
        int currentIndex = viewPager.getCurrentItem() + 1;
        indicatorTv.setText(Html.fromHtml("<font color='" + "#333333" + "'>" + currentIndex + "</font>" + "  /  " + wordsLength));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_reviews, container, false);
        ButterKnife.bind(this, view);
        // This list must be non-null and set before setupPager, which reads its size.
        bookwords = AppState.todayReviewBookwords;
        // Defaults to false when the preference has never been saved.
        reviewFilter = App.preferences.getBoolean("SETTINGS_KEY_REVIEW_FLITER_WORD", false);
        tip_wordcard_color.setVisibility(reviewFilter ? View.VISIBLE : View.GONE);
        setupPager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
