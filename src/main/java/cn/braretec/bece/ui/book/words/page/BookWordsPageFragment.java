/*
 * Shows the current book's words a page at a time in a pull-to-refresh list, with load-more and
 * sticky page headers. The words are read when the fragment is constructed and split into pages in
 * onCreateView. The adapter is then fed page by page: a refresh restarts from page 0, and each
 * load-more appends the page at pageIndex. Both steps run on a Handler after 100 ms, and the
 * floating button jumps back to the first row.
 */
package cn.braretec.bece.ui.book.words.page;

import android.annotation.SuppressLint;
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
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.learn.WordPager;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.decoration.StickyHeaderDecoration;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BookWordsPageFragment extends DebugLogFragment
        implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerArrayAdapter<Bookword> adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton top;

    private Handler handler = new Handler();

    /**
     * Index of the next page to append. onRefresh leaves it at 1, and each load-more adds one.
     */
    private int pageIndex = 0;
    ArrayList<List<Bookword>> pageLists;

    /**
     * Evaluated at construction, so AppState.currentBook must already be set; both the pages and
     * the headers are computed from this list.
     */
    ArrayList<Bookword> words = BookwordGetDao.bookwords(AppState.currentBook);

    @Override
    public void onRefresh() {
        pageIndex = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                adapter.clear();
                // Clearing before adding the first page keeps a refresh from stacking pages.
                // pageIndex then becomes 1, so the next load-more appends page 1.
                adapter.addAll(pageLists.get(0));
                pageIndex = 1;
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Bookword> moreWords = null;
                // Pages are taken in order. For example, with three pages, two load-mores after a
                // refresh append pages 1 and 2.
                if (pageIndex < pageLists.size()) {
                    moreWords = pageLists.get(pageIndex);
                }
                adapter.addAll(moreWords);
                pageIndex++;
            }
        }, 100);
    }

    public void setupRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        adapter = new RecyclerArrayAdapter<Bookword>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new BookWordViewHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        // The view_more footer routes load-more requests to this fragment's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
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
        // Headers use the same AppState.wordsPerPage as WordPager.paginate, so each header lines up with
        // one page.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(new WordPageHeaderAdapter(getActivity(), words.size(), AppState.wordsPerPage));

        headerDecoration.setIncludeHeader(false);
        recyclerView.addItemDecoration(headerDecoration);

        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.setRefreshListener(this);

        // Shows the first page as soon as the list opens, through the same delayed path a
        // pull-to-refresh uses.
        onRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_word_page, container, false);
        // Binding must come before setupRecyclerView, which uses recyclerView and top.
        ButterKnife.bind(this, view);

        // pageLists must exist before setupRecyclerView, because its onRefresh reads page 0.
        pageLists = WordPager.paginate(words, AppState.wordsPerPage);

        setupRecyclerView();

        return view;
    }

}
