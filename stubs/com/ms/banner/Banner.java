// Stand-in for com.ms.banner.Banner (library Banner): only the members this app calls.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.List;

/**
 * Pages through the given items, each page made and bound by the holder; with auto-play on it
 * moves to the next page every few seconds.
 */
public class Banner extends RelativeLayout {

    /** The library's default time between pages. */
    private static final int DELAY_MILLIS = 2000;

    private final ViewPager viewPager;
    private boolean autoPlay = true;
    private List<?> pages;
    private BannerViewHolder<?> holder;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                // From the last page this jumps straight back to the first with setCurrentItem,
                // scrolling back over every page between them. The library's Banner loops on to
                // the first page without that jump by default.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        this.pages = pages;
        this.holder = holder;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new BannerAdapter());
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, DELAY_MILLIS);
        }
        return this;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            BannerViewHolder<Object> pageHolder = (BannerViewHolder<Object>) holder;
            View page = pageHolder.createView(container.getContext());
            pageHolder.onBind(container.getContext(), position, pages.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
