/*
 * Hosts the collocation quiz: a ViewPager of CardFragment pages built from AppState.collocations,
 * plus a footer card showing the current collocation, its definition and a page counter. onCreate
 * reads AppState.currentBookword, builds the pager, then calls showPosition(0). Each later page
 * change calls showPosition, which refreshes the footer and passes the word to that page's
 * fragment. Tapping the footer runs a rotation whose rotate listener toggles showingBack and swaps
 * which of footer_0 and footer_1 is shown, so AppState.collocations must be set before this
 * activity starts.
 */
package cn.braretec.bece.ui.dict.collocation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.practice.CardPageTransformer;
import cn.braretec.ui.level3.RepeatingRotateAnimation;

import anim.builder.ScratchAnimator;
import anim.builder.ScratchAnimations;

public class WordDictCollocationActivity extends BeceActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private CollocationPagerAdapter pagerAdapter;
    private CardPageTransformer pageTransformer;
    @BindView(R.id.footer)
    CardView footer;
    @BindView(R.id.footer_0)
    RelativeLayout footer_0;
    @BindView(R.id.footer_1)
    RelativeLayout footer_1;
    @BindView(R.id.footer_indicator)
    TextView indicator;
    Bookword bookword;

    @BindView(R.id.word_en)
    TextView word_en;
    @BindView(R.id.word_sen)
    TextView word_sen;
    BookwordCollocation currentCollocation;
    /**
     * false means footer_1 is shown; true means footer_0 is shown.
     */
    boolean showingBack = false;

    /**
     * Builds the adapter and transformer from the shared list. The offscreen limit equals the list
     * size, so every page stays alive and keeps its views and choices while the user swipes.
     */
    private void setupViewPager() {
        pagerAdapter = new CollocationPagerAdapter(getSupportFragmentManager(),
                common.util.DensityUtils.dp2px(WordDictCollocationActivity.this, 2),
                AppState.collocations);
        pageTransformer = new CardPageTransformer(mViewPager, pagerAdapter);
        pageTransformer.setActive(true);
        mViewPager.setOffscreenPageLimit(AppState.collocations.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                logDebug("onPageSelected：postion : " + position);
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setPageTransformer(false, pageTransformer);
    }

    /**
     * Exactly one of the two footer faces is visible at any time.
     */
    private void updateFooterVisibility() {
        footer_0.setVisibility(showingBack ? View.VISIBLE : View.GONE);
        footer_1.setVisibility(showingBack ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets the footer to its footer_1 face, fills it from the collocation at position and sets
     * the counter; for example, position 2 of 7 reads "3/7". The scratch reveal over word_sen and
     * word_en runs for 1500 ms. The page's fragment receives the bookword here, so a correct
     * answer is recorded against the word the screen was opened for.
     */
    void showPosition(int position) {
        showingBack = false;
        updateFooterVisibility();
        currentCollocation = AppState.collocations.get(position);
        word_en.setText(currentCollocation.getWordCollocation());
        word_sen.setText(currentCollocation.getWordCollocationDef());
        indicator.setText((position + 1) + "/" + AppState.collocations.size());
        ScratchAnimator animator = ScratchAnimations.animate(word_sen, word_en);
        animator.reveal();
        animator.duration(1500);
        animator.build().start();
        CardFragment fragment = (CardFragment) pagerAdapter.getItem(position);
        fragment.setBookword(bookword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_choose);
        ButterKnife.bind(this);
        bookword = AppState.currentBookword;
        logDebug(bookword);
        setupToolbar(toolbar, "选择中文翻译", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setupViewPager must run before showPosition(0), which uses pagerAdapter. Page 0 is shown
        // explicitly because the page change listener does not fire for the page shown first.
        setupViewPager();
        showPosition(0);
    }


    /**
     * Rotates the footer from 0 to -180 degrees about its centre, read at click time, over 2000
     * ms. Fill-after is off, so the view returns unrotated when the animation ends, and the face
     * swap is driven by the rotate listener.
     */
    @OnClick(R.id.footer)
    void onFooterClick(CardView view) {
        logDebug("flip the footer");
        final int startingAngle = 0;
        final int endingAngle = -180;
        final int centerX = footer.getWidth() / 2;
        final int centerY = footer.getHeight() / 2;
        RepeatingRotateAnimation anim = new RepeatingRotateAnimation(
                startingAngle, endingAngle, centerX, centerY);
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim.setDuration(2000);
        anim.setFillAfter(false);
        anim.setRepeatCount(0);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ((RepeatingRotateAnimation) animation).onRepeat();
            }
        });
        anim.setRotateListener(new RepeatingRotateAnimation.RotateListener() {
            @Override
            public void onRotated() {
                showingBack = !showingBack;
                updateFooterVisibility();
            }
        });
        footer.startAnimation(anim);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
