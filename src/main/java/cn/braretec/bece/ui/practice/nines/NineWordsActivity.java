/*
 * Runs the nine-choice practice. It picks practice words from today's new and/or review lists
 * according to the intent's NineType extra, then shows one CardFragment page per word in a
 * ViewPager with a card page transformer. Each page selection updates the answer footer with the
 * current word and page count, and starts that page's tile animation.
 */
package cn.braretec.bece.ui.practice.nines;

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

public class NineWordsActivity extends PracticeBasicActivity {


    @BindView(R.id.card_footer_answer)
    FooterAnswerCardView card_footer_answer;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Intent 中的 NineType，决定练习单词的来源
     */
    int navType = 0;
    PracticeType lessonInfo = new PracticeType("choice-nine", 2, "九选一", "根据听到的发音选单词中文翻译");


    /**
     * 第二步 ViewPager
     */
    private CardPagerAdapter pagerAdapter;

    /**
     * 第三步 设置ViewPager的接触,和页面变动监听
     */
    private void setupViewPager() {

        // practiceWords must already be filled here, because the adapter creates every fragment in
        // its constructor.
        pagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DensityUtils.dp2px(this, 2),
                practiceWords);
        pageTransformer = new CardPageTransformer(mViewPager, pagerAdapter);
        pageTransformer.setActive(true);
        // Keeps every page alive, so each CardFragment's views stay available to animateCards and
        // to the transformer.
        mViewPager.setOffscreenPageLimit(practiceWords.size());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BeceActivity.logDebug("onPageSelected：" + "postion : " + position);
                onWordSelected(position);
            }
        });
        mViewPager.setPageTransformer(false, pageTransformer);
    }

    void onWordSelected(int selected) {
        currentWord = practiceWords.get(selected);
        // Addition runs before concatenation, so selected 0 of 12 words gives 1/12.
        String pageInfo = selected + 1 + "/" + practiceWords.size();
        card_footer_answer.bindWord(currentWord, currentWord.getWordDef(), pageInfo);
        // Casts because getItem is typed Fragment, while the adapter only ever holds
        // CardFragments.
        CardFragment page = (CardFragment) pagerAdapter.getItem(selected);
        page.animateCards();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_nine_words);

        // Values 0 and any unknown value use new words followed by review words; 1 uses new words
        // only and 2 review words only.
        navType = getIntent().getIntExtra("NineType", 0);
        switch (navType) {
            case 0:
                practiceWords.addAll(AppState.todayNewBookwords);
                practiceWords.addAll(AppState.todayReviewBookwords);
                break;
            case 1:
                practiceWords.addAll(AppState.todayNewBookwords);
                break;
            case 2:
                practiceWords.addAll(AppState.todayReviewBookwords);
                break;
            default:
                practiceWords.addAll(AppState.todayNewBookwords);
                practiceWords.addAll(AppState.todayReviewBookwords);
                break;
        }


        // Must come after setContentView so the bound views exist.
        ButterKnife.bind(this);
        setupToolbar(toolbar, lessonInfo.getTitle(), lessonInfo.getSubtitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Page 0 is selected by hand after this, because ViewPager does not call onPageSelected
        // for the initial page; that call needs at least one practice word.
        setupViewPager();

        /**
         *  默认选中第一页
         */
        onWordSelected(0);
    }
}
