/*
 * Runs the dictation practice screen. It loads today's new words and then today's review words,
 * builds the card pager with the scaling transformer, and keeps the footer card in step with the
 * selected page. Each page selection, and the first page at start, goes through showWordAt.
 * showWordAt binds the footer to that word with an "n/total" indicator and notifies the card
 * fragment.
 */
package cn.braretec.bece.ui.practice.dictation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.main.lainci.PracticeType;
import cn.braretec.bece.ui.practice.CardPageTransformer;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;
import cn.braretec.bece.ui.practice.PracticeBasicActivity;

import common.util.DensityUtils;

public class DictationWordActivity extends PracticeBasicActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_footer_answer)
    FooterAnswerCardView card_footer_answer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    PracticeType mode = new PracticeType("dictation",4,"听写", "根据提示的单词读音,进行听写");

    private CardPagerAdapter pagerAdapter;

    private void setupPager() {
        pagerAdapter = new CardPagerAdapter(getSupportFragmentManager(),
                DensityUtils.dp2px(this, 2),
                words);
        pageTransformer = new CardPageTransformer(mViewPager, pagerAdapter);
        pageTransformer.setActive(true);
        // The offscreen limit equals the word count, so every card keeps its view and getCardView
        // can find it while swiping.
        mViewPager.setOffscreenPageLimit(words.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BeceActivity.logDebug("onPageSelected：postion : " + position);
                showWordAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The transformer's transformPage is empty; its effect comes from the page-change listener
        // it registered in its constructor.
        mViewPager.setPageTransformer(false, pageTransformer);
    }

    /**
     * Position 2 of 10 words shows "3/10"; the footer's scratch answer is the word itself.
     */
    void showWordAt(int position) {
        currentWord = words.get(position);
        String pageInfo = (position + 1) + "/" + words.size();

        card_footer_answer.bindWord(currentWord,currentWord.getWord(), pageInfo);
        CardFragment fragment = (CardFragment) pagerAdapter.getItem(position);
        fragment.onShown();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_word);
        ButterKnife.bind(this);
        setupToolbar(toolbar, mode.getTitle(), mode.getSubtitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // New words come first and review words after them, and this order is the page order.
        words.addAll(AppState.todayNewBookwords);
        words.addAll(AppState.todayReviewBookwords);
        setupPager();
        // Must follow setupPager, because showWordAt reads pagerAdapter.
        showWordAt(0);
    }
}
