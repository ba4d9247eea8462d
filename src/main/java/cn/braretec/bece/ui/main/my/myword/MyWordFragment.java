/*
 * Shows one tab's words as a list with paging, pull-to-refresh and a scroll-to-top button.
 * onCreateView binds the views, splits the words into pages with WordPager.paginate, and calls
 * initViews. initViews builds the adapter and calls onRefresh, which after 100 ms shows page 0.
 * Each later load-more shows the page at loadedPages and then advances it. The liked tab reloads
 * its words on every refresh and uses LikedWordViewHolder rows with dividers. Any other tab keeps
 * the list it was built with and uses WordViewHolder rows.
 */
package cn.braretec.bece.ui.main.my.myword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.learn.WordPager;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.ui.main.my.myword.holder.LikedWordViewHolder;
import cn.braretec.bece.ui.main.my.myword.holder.WordViewHolder;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.decoration.DividerDecoration;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyWordFragment extends DebugLogFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton top;

    /**
     * Filled by paginate. loadedPages is the index of the next page to add, so after a refresh it
     * is 1.
     */
    ArrayList<List<Bookword>> pages;
    ArrayList<Bookword> words;
    RecyclerArrayAdapter<Bookword> adapter;

    private String tabType; //"完成的词", "收藏的词"
    private int loadedPages = 0;
    private Handler handler = new Handler();

    /**
     * The tab type decides the row holder, the divider, and whether a refresh reloads from the
     * database. words is the starting list that onCreateView splits into pages.
     */
    public MyWordFragment(String tabType, ArrayList<Bookword> words) {
        this.tabType = tabType;
        this.words = words;
    }

    @Override
    public void onRefresh() {
        // The counter is reset at once. Clearing the list and adding page 0 happen in the posted
        // task 100 ms later.
        loadedPages = 0;
        handler.postDelayed(new Runnable() {
            public void run() {
                adapter.clear();

                // Only the liked tab reloads and re-splits its words. The other tab shows again
                // the pages computed in onCreateView.
                if (tabType.equals("收藏的词")) {
                    words = BookwordGetDao.bookwordsLiked(AppState.userId);
                    pages = WordPager.paginate(words, 0);
                }

                adapter.addAll(pages.get(loadedPages));
                loadedPages = 1;
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Bookword> result = null;
                // Tracing a case with three pages: refresh shows page 0, and two load-mores add
                // pages 1 and 2. The next load-more finds loadedPages equal to size, passes null
                // to addAll, and still increments the counter.
                if (loadedPages < pages.size()) {
                    result = pages.get(loadedPages);
                }
                adapter.addAll(result);
                loadedPages += 1;
            }
        }, 100L);
    }

    public void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The divider widths are given in dp and converted to pixels for the current screen
        // density.
        if (tabType.equals("收藏的词")) {
            DividerDecoration divider = new DividerDecoration(
                    Color.GRAY,
                    DensityUtils.dp2px(getActivity(), 0.5f),
                    DensityUtils.dp2px(getActivity(), 72f),
                    0
            );
            divider.setDrawLastItem(false);
            recyclerView.addItemDecoration(divider);
        }

        // Every view type gets the same holder type, chosen only by tab type.
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Bookword>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                if (tabType.equals("收藏的词")) {
                    return new LikedWordViewHolder(parent);
                } else {
                    return new WordViewHolder(parent);
                }
            }
        });

        // Registers this fragment as the load-more listener, so reaching the view_more footer
        // calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Both showing and tapping the no-more footer call resumeMore, so loading more is resumed
        // in either case.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });
        // The error footer behaves the same way: showing it or tapping it resumes loading more.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row without a scroll animation.
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.setRefreshListener(this);

        // The first load takes the same path as a pull-down refresh, so the first page appears
        // after the 100 ms delay.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_my_word, container, false);
        ButterKnife.bind(this, root);

        // Must come before initViews, because the onRefresh it calls reads pages for the tab that
        // does not reload.
        pages = WordPager.paginate(words, 0);
        initViews();

        return root;
    }

}
