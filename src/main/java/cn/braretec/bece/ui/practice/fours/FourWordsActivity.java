/*
 * The four-choice practice screen. onCreate collects today's new words and then today's review
 * words into practiceWords, builds the pager with one card per word, and fills the footer for the
 * first page. Each page change calls showPage, which makes the selected word current and binds it
 * and its page count to the footer card.
 */
package cn.braretec.bece.ui.practice.fours;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.main.lainci.PracticeType;
import cn.braretec.bece.ui.practice.CardPageTransformer;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;
import cn.braretec.bece.ui.practice.PracticeBasicActivity;

public class FourWordsActivity extends PracticeBasicActivity {
    PracticeType practiceType = new PracticeType(
            "choice-four",
            1,
            "四选一",
            "根据提示选择中文翻译"
    );
    @BindView(R.id.card_footer_answer)
    FooterAnswerCardView card_footer_answer;
    private CardPagerAdapter adapter;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private void setupViewPager() {


        // The base elevation is 2 dp, converted to pixels for this screen's density.
        adapter = new CardPagerAdapter(getSupportFragmentManager(), common.util.DensityUtils.dp2px(this, 2.0F), practiceWords);
        pageTransformer = new CardPageTransformer(mViewPager, adapter);
        pageTransformer.setActive(true);
        // Keeps every page attached, so the chosen answers and the flip state survive swiping back
        // and forth.
        mViewPager.setOffscreenPageLimit(practiceWords.size());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int postion) {
                BeceActivity.logDebug("onPageSelected：postion : " + postion);
                showPage(postion);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setPageTransformer(false, pageTransformer);

    }


    /**
     * pos is zero-based: for pos 2 of 10 words the footer reads "3/10". This throws if
     * practiceWords has no entry at pos.
     */
    void showPage(int pos) {
        currentWord = practiceWords.get(pos);
        String count_info = (pos + 1) + "/" + practiceWords.size();
        card_footer_answer.bindWord(currentWord, currentWord.getWordDef(), count_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_choose);

        ButterKnife.bind(this);

        setupToolbar(toolbar, practiceType.getTitle(), practiceType.getSubtitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Either list may be null and is then skipped; new words come before review words, which
        // fixes the card order.
        if (AppState.todayNewBookwords != null) {
            for (Bookword bookword : AppState.todayNewBookwords) {
                practiceWords.add(bookword);
            }
        }
        if (AppState.todayReviewBookwords != null) {
            for (Bookword bookword : AppState.todayReviewBookwords) {
                practiceWords.add(bookword);
            }
        }

        setupViewPager();
        // Called directly because the pager does not report its initial page through
        // onPageSelected; with no words at all, this call throws.
        showPage(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
