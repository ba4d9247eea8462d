// Stand-in for com.tmall.ultraviewpager.UltraViewPager (library UltraViewPager): only the members this app calls.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager in a layout: pages may take a share of the width (multi-screen), the pager's height
 * follows its ratio, paging may loop and scroll by itself, and a row of dots marks the page.
 */
public class UltraViewPager extends RelativeLayout {

    /** Copies of the pages on each side of the start when looping. */
    private static final int LOOP_COPIES = 100;

    private final ViewPager viewPager;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    private PagerAdapter adapter;
    private float multiScreen = 1f;
    private double itemRatio;
    private float ratio;
    private int maxHeight;
    private boolean autoMeasureHeight;
    private boolean infiniteLoop;
    private int autoScrollMillis;
    private Indicator indicator;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            int count = loopAdapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, autoScrollMillis);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    /**
     * Pages scroll horizontally, the only mode this stand-in offers.
     */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(null);
        viewPager.setAdapter(loopAdapter);
        moveToLoopStart();
    }

    /**
     * Each page takes this share of the width, so neighbours show at the sides.
     */
    public void setMultiScreen(float ratio) {
        this.multiScreen = ratio;
        loopAdapter.notifyDataSetChanged();
    }

    /** Width to height of one page, used with auto-measured height. */
    public void setItemRatio(double ratio) {
        this.itemRatio = ratio;
    }

    /** Width to height of the whole pager. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /** Height from the page's width and item ratio rather than the pager's ratio. */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        loopAdapter.notifyDataSetChanged();
        moveToLoopStart();
    }

    public void setAutoScroll(int intervalInMillis) {
        this.autoScrollMillis = intervalInMillis;
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, intervalInMillis);
    }

    public void initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new Indicator(getContext());
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = -1;
        if (autoMeasureHeight && itemRatio > 0) {
            height = (int) (width * multiScreen / itemRatio);
        } else if (ratio > 0) {
            height = (int) (width / ratio);
        }
        if (height >= 0) {
            if (maxHeight > 0) {
                height = Math.min(height, maxHeight);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int realCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void moveToLoopStart() {
        if (infiniteLoop && realCount() > 0) {
            viewPager.setCurrentItem(realCount() * LOOP_COPIES, false);
        }
    }

    /** Hands the pages of the given adapter to the ViewPager, repeated when looping. */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infiniteLoop ? realCount() * LOOP_COPIES * 2 : realCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, realCount() == 0 ? position : position % realCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public float getPageWidth(int position) {
            return multiScreen;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** A row of dots, one per page, the current one in the focus colour. */
    private class Indicator extends View implements IUltraIndicatorBuilder {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor;
        private int normalColor;
        private int radius;
        private int gravity;

        Indicator(Context context) {
            super(context);
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The dots run horizontally. */
        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            // The orientation argument is ignored in this stub, so the dots always sit in one
            // horizontal row; in UltraViewPager a VERTICAL orientation stacks the indicator's dots
            // in a column.
            return this;
        }

        @Override
        public void build() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, radius * 4);
            params.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
            UltraViewPager.this.addView(this, params);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = realCount();
            if (count == 0) {
                return;
            }
            int current = viewPager.getCurrentItem() % count;
            float step = radius * 3f;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT ? radius * 2f
                    : horizontal == Gravity.RIGHT ? getWidth() - radius * 2f - step * (count - 1)
                    : (getWidth() - step * (count - 1)) / 2f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
            }
        }
    }

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
