/*
 * Runs the "spell" judgement drill: it gathers today's new and review words, gives each word one
 * card page in a ViewPager, and on each page selection updates the footer and restarts typing on
 * that card. The order matters: words must be filled before setupPager, because the adapter builds
 * its fragments from the list, and selectWord(0) is called by hand for the first page.
 */
package cn.braretec.bece.ui.practice.spell;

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

public class SpellWordActivity extends PracticeBasicActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.card_footer_answer)
  FooterAnswerCardView card_footer_answer;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;

  private CardPagerAdapter cardAdapter;

  /**
   * Mode data; only the title and subtitle are read here, in onCreate.
   */
  PracticeType modeInfo = new PracticeType("spell", 3, "辨对错", "判断拼写出来的单词是否正确");

  /**
   * Keeping every page offscreen leaves all card fragments alive, so getItem in selectWord
   * reaches a fragment whose views are already built.
   */
  private void setupPager() {
    cardAdapter = new CardPagerAdapter(getSupportFragmentManager(),
        common.util.DensityUtils.dp2px(this, 2.0F), words);
    pageTransformer = new CardPageTransformer(mViewPager, cardAdapter);
    pageTransformer.setActive(true);
    // With the limit equal to the word count, no page is destroyed when it scrolls away, so every
    // fragment keeps its views and typing state.
    mViewPager.setOffscreenPageLimit(words.size());
    mViewPager.setAdapter(cardAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int postion) {
        BeceActivity.logDebug("onPageSelected：postion : " + postion);
        selectWord(postion);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    mViewPager.setPageTransformer(false, pageTransformer);
  }

  void selectWord(int position) {
    // currentWord is what the footer binds against.
    currentWord = words.get(position);
    // Page counter, for example position 0 of 20 words gives "1/20".
    String pageInfo = (position + 1) + "/" + words.size();
    card_footer_answer.bindWord(currentWord, currentWord.getWord(), pageInfo);
    ((CardFragment) cardAdapter.getItem(position)).startTyping();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_spell_word);
    ButterKnife.bind(this);

    setupToolbar(toolbar, modeInfo.getTitle(), modeInfo.getSubtitle());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    init();
  }

  private void init() {
    // New words come first, then review words; this order is the page order.
    words.addAll(AppState.todayNewBookwords);
    words.addAll(AppState.todayReviewBookwords);
    setupPager();
    // ViewPager does not call onPageSelected for the first page, so the first card is selected
    // here.
    selectWord(0);
  }
}
