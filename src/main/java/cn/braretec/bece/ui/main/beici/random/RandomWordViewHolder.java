/*
 * Shows a looping, auto-scrolling carousel of word cards, and tapping a card opens a word popup.
 * setData fetches the words into the shared words field. setupViewPager then builds a new
 * WordPagerAdapter and reconfigures the pager and its indicator on every bind. The adapter reads
 * words directly, so its page count and card text follow whatever list setData last stored.
 */
package cn.braretec.bece.ui.main.beici.random;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.braretec.bece.R;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of words for random learning. The String item is never read; each bind loads words from
 * AppState.currentBook and AppState.randomWordSize.
 */
public class RandomWordViewHolder extends BaseViewHolder<String> {
    /**
     * Replaced on each bind; WordPagerAdapter reads it for the page count, the card text and the
     * word shown on click.
     */
    List<Bookword> words = new ArrayList<>();
    UltraViewPager viewPager;
    PagerAdapter pagerAdapter;
    Activity activity;

    public RandomWordViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
        super(parent, R.layout.layout_beici_random);
        activity = (Activity) getContext();
        viewPager = findView(R.id.ultra_viewpager);
    }

    private void setupViewPager() {
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        pagerAdapter = new WordPagerAdapter(true);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setMultiScreen(0.5f);

        viewPager.setItemRatio(1.0);
        viewPager.setRatio(2.0f);
        viewPager.setMaxHeight(500);
        viewPager.setAutoMeasureHeight(true);
        //indicator
        viewPager.initIndicator();

        viewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL);
        viewPager.getIndicator().setFocusColor(activity.getResources().getColor(R.color.colorAccent));
        viewPager.getIndicator().setNormalColor(Color.WHITE);
        // The indicator dot radius is 5dp converted to pixels for the current screen density, then
        // truncated to int.
        viewPager.getIndicator().setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()));

        viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // build() comes after all the indicator settings so the indicator is created with them.
        viewPager.getIndicator().build();

        //设置无限循环
        viewPager.setInfiniteLoop(true);

        //设置自动滚动，滚动间隔为15s
        viewPager.setAutoScroll(15000);
    }

    @Override
    public void setData(String item) {
        log("（RandomWordViewHolder）当前书为：" + AppState.currentBook);
        // The list must be loaded before setupViewPager, because the new adapter reads words as
        // soon as it is attached.
        words = BookwordGetDao.bookwords4RandomLearn(AppState.currentBook, AppState.randomWordSize);
        setupViewPager();
    }


    /**
     * Creates one plain view per word, without fragments; the constructor's flag is never read.
     */
    class WordPagerAdapter extends PagerAdapter {
        public WordPagerAdapter(boolean isInfiniteLoop) {
        }


        public int getCount() {
            return words.size();
        }


        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with a null parent and then added to the container by hand, as a plain
            // PagerAdapter's instantiateItem must do.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_random_word, null);

            TextView tvWord = relativeLayout.findViewById(R.id.tv_word);

            tvWord.setText(words.get(position).getWord());

            container.addView(relativeLayout);
            relativeLayout.setClickable(true);
            // position is captured when the page is created, so a click shows the word at that
            // index of the current words list.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WordPopups.showWordCard(getContext(), view, words.get(position),true ,true);
                }
            });
            return relativeLayout;
        }


        public void destroyItem(ViewGroup container, int position, Object object) {
            RelativeLayout view = (RelativeLayout) object;
            // Removes the view that instantiateItem added; that view is also the key object
            // returned for the page.
            container.removeView(view);

        }


        /**
         * The page view itself is the key, so an identity comparison is enough.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
