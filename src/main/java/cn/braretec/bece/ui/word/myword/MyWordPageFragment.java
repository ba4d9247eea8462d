/*
 * Shows the current book's words in groups of AppState.wordsPerPage, with a sticky header over
 * each group. Loading works as in MyWordFragment: onCreateView groups the words, and setupRecycler
 * configures the list and ends with onRefresh. onRefresh posts group 0 and sets page to 1. Each
 * onLoadMore appends the group at page and increments it. The header decoration is built from the
 * full word count, not from the rows loaded so far.
 */
package cn.braretec.bece.ui.word.myword;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.ui.book.words.page.WordPageHeaderAdapter;
import cn.braretec.bece.learn.WordPager;

import java.util.ArrayList;
import java.util.List;

import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.decoration.StickyHeaderDecoration;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

@SuppressLint("ValidFragment")
public class MyWordPageFragment extends DebugLogFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    XRecyclerView recyclerView;
    RecyclerArrayAdapter<Bookword> adapter;
    //当前页数
    int page = 0;

    private Handler handler = new Handler();

    ArrayList<List<Bookword>> wordGroups;
    FloatingActionButton top;
    ArrayList<Bookword> words;

    /**
     * Keeps the given list; it feeds both the grouping and the header count.
     */
    public MyWordPageFragment(ArrayList<Bookword> words) {
        this.words = words;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_word_page, container, false);
        ButterKnife.bind(this, view);
        // Groups use AppState.wordsPerPage, the same size and word count given to the header
        // decoration below. If these change separately, headers stop matching the groups.
        wordGroups = WordPager.paginate(words, AppState.wordsPerPage);
        setupRecycler();
        return view;
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        // Past the last group, null is passed to addAll and page keeps counting up.
        handler.postDelayed(() -> { adapter.addAll(page < wordGroups.size() ? wordGroups.get(page) : null); page++; }, 100);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // page is set to 0 at once and to 1 inside the runnable, once group 0 has replaced the old
        // rows.
        handler.postDelayed(() -> { adapter.clear(); adapter.addAll(wordGroups.get(page)); page = 1; }, 100);
    }

    public void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new MyWordPageListAdapter(this, getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new MyWordNoMoreListener(adapter));
        // headers over the word groups
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(
                new WordPageHeaderAdapter(getActivity(), words.size(), AppState.wordsPerPage));
        // The headers go over the words only.
        headerDecoration.setIncludeHeader(false);
        recyclerView.addItemDecoration(headerDecoration);
        top.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        recyclerView.setRefreshListener(this);
        // Runs after the adapter and decoration are in place, so the first group is drawn with its
        // headers.
        onRefresh();
    }
}
