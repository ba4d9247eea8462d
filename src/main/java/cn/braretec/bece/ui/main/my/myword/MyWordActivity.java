/*
 * Shows the user's words in two tabs, each a MyWordFragment. One tab gets words from
 * BookwordHelper.getWordsDone and the other from BookwordGetDao.bookwordsLiked, both for
 * AppState.userId. onCreate reads the starting tab from the "page" extra (default 0) and binds the
 * views. setupViewPager then builds both fragments up front, links pager and tabs in both
 * directions, and selects that tab.
 */
package cn.braretec.bece.ui.main.my.myword;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的词汇
 */
public class MyWordActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    FragmentPagerAdapter pagerAdapter;
    /**
     * Each title is both the key createFragment switches on and the tab label. Their order sets
     * the page indices: 0 is the first title and 1 the second, matching the indices
     * MyWordEntryHolder sends.
     */
    String[] titles = new String[]{"完成的词", "收藏的词"};
    int pageIndex = 0;

    List<Fragment> fragments;

    /**
     * Returns null for any title that does not exactly equal one of the two cases.
     */
    private Fragment createFragment(String title) {
        Fragment fragment = null;
        switch (title) {
            case "完成的词":
                ArrayList<Bookword> wordsDone = BookwordHelper.getWordsDone(AppState.userId);
                fragment = new MyWordFragment("完成的词", wordsDone);
                break;
            case "收藏的词":
                ArrayList<Bookword> wordsLiked = BookwordGetDao.bookwordsLiked(AppState.userId);
                fragment = new MyWordFragment("收藏的词", wordsLiked);
                break;
        }
        return fragment;
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            Fragment fragment = createFragment(title);
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so both fragments stay created while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter does not override getPageTitle, so setupWithViewPager leaves the tabs
        // without text. The labels are set here from titles, with tab i matching page i.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            mTabLayout.getTabAt(i).setText(title);
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves the tab indicator when the user swipes the pager. The listener above handles the
        // other direction, from a tab tap to the pager.
        TabLayout.TabLayoutOnPageChangeListener tabListener =
                new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(tabListener);
        // ViewPager clamps an index outside 0 to 1 to the nearest page.
        mViewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_word_my);
        // Read before setupViewPager, which uses it to pick the first page shown.
        pageIndex = getIntent().getIntExtra("page", 0);
        ButterKnife.bind(this);

        setupToolbar(toolbar, "我的词", "学习汇总");
        setupViewPager();

    }

}
