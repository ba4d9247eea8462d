/*
 * Shows the user's words on three tabs, with a ViewPager kept in step with a TabLayout. onCreate
 * reads the optional "page" extra, binds the views and then calls setupViewPager. setupViewPager
 * builds one fragment per entry of tabTitles through createFragment, which picks each tab's data
 * source by its title. The first tab gets a grouped list of the current book's words; the other
 * two get done or liked words. Every list is fetched once, while the fragments are built.
 */
package cn.braretec.bece.ui.word.myword;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.ui.BeceActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWordActivity extends BeceActivity {
    Toolbar toolbar;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * The array order sets both the tab order and the page each tab opens. createFragment matches
     * these exact strings, so a title changed here without its case gets a null fragment.
     */
    String[] tabTitles = {"词单", "完成的词", "收藏的词"};
    /**
     * Index of the page shown first, taken from the "page" extra with a default of 0; it is used
     * only by the last step of setupViewPager.
     */
    int currentPage = 0;
    FragmentPagerAdapter adapter;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_word_my);

        currentPage = getIntent().getIntExtra("page", 0);
        // Binding must come before setupToolbar and setupViewPager, since toolbar, mViewPager and
        // mTabLayout stay null until it fills them.
        ButterKnife.bind(this);
        setupToolbar(toolbar, "我的词", "学习汇总");
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(createFragment(tabTitles[i]));
        }
        adapter = new MyWordAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        //缓存
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager has created the tabs, so these texts are the ones shown.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        //绑定tablayout与viewpage
        mViewPager.addOnPageChangeListener(pageListener);
        // ViewPager clamps the index to the pages that exist, so an out-of-range extra opens the
        // first or last tab.
        mViewPager.setCurrentItem(currentPage);
    }

    private Fragment createFragment(String name) {

        // Matching is on the title string; a title with no case falls through to null.
        switch (name) {
            case "词单":
                // Each list is read from AppState.currentBook when the fragment is created.
                // Changing the book later does not refresh these pages.
                return new MyWordPageFragment(BookwordGetDao.bookwords(AppState.currentBook));
            case "收藏的词":
                return new MyWordFragment(name, BookwordGetDao.bookwordsLiked(AppState.userId));
            case "完成的词":
                return new MyWordFragment(name, BookwordHelper.getWordsDone(AppState.currentBook));
        }
        return null;
    }

}
