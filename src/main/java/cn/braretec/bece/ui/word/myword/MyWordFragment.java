/*
 * Shows a flat list of words, the done or liked words, one group at a time in an XRecyclerView.
 * onCreateView binds the views, splits words into wordGroups and calls setupRecycler.
 * setupRecycler configures the adapter and ends with onRefresh, which shows group 0 after 100 ms.
 * Each later onLoadMore appends the group at index page and then advances it. page is shared by
 * both callbacks, and both post to the same handler, so their updates run in the order they were
 * posted.
 */
package cn.braretec.bece.ui.word.myword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.learn.WordPager;

import common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.decoration.DividerDecoration;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

@SuppressLint("ValidFragment")
public class MyWordFragment extends DebugLogFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    XRecyclerView recyclerView;
    RecyclerArrayAdapter<Bookword> adapter;
    //当前页数
    int page = 0;

    private Handler handler = new Handler();

    /**
     * The tab title; only the liked tab's title changes how setupRecycler styles the list.
     */
    String type;
    ArrayList<List<Bookword>> wordGroups;
    FloatingActionButton top;
    ArrayList<Bookword> words;

    /**
     * Keeps the caller's list as given; it is grouped again each time the view is created.
     */
    public MyWordFragment(String type, ArrayList<Bookword> words) {
        this.type = type;
        this.words = words;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_word, container, false);
        ButterKnife.bind(this, view);
        // Regrouped on every view creation with size 0, which WordPager reads as
        // AppState.wordsPerPage, the word-list tab's size too.
        wordGroups = WordPager.paginate(words, 0);
        setupRecycler();
        return view;
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        // Once page passes the last group, addAll gets null instead of a group, and page still
        // grows. With three groups, calls at page 1 and 2 add rows, and the call at page 3 passes
        // null.
        handler.postDelayed(() -> { adapter.addAll(page < wordGroups.size() ? wordGroups.get(page) : null); page++; }, 100);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // page is reset to 0 at once, so a load-more posted before this runnable also reads group
        // 0; the runnable then sets it to 1.
        handler.postDelayed(() -> { adapter.clear(); adapter.addAll(wordGroups.get(page)); page = 1; }, 100);
    }

    public void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Only the liked tab gets a gray 0.5 dp divider, which is not drawn under the last row.
        if (type.equals("收藏的词")) {
            DividerDecoration populateLine = new DividerDecoration(Color.GRAY,
                    DensityUtils.dp2px(getActivity(), 0.5f),
                    DensityUtils.dp2px(getActivity(), 72), 0);
            populateLine.setDrawLastItem(false);
            recyclerView.addItemDecoration(populateLine);
        }
        adapter = new MyWordListAdapter(this, getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new MyWordNoMoreListener(adapter));
        adapter.addHeader(new MyWordHeader(this));
        adapter.setOnItemClickListener(position -> { });
        adapter.setError(R.layout.view_error, new MyWordErrorListener(this));
        // The floating button jumps back to the first row.
        top.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        recyclerView.setRefreshListener(this);
        // Called last, so the first group reaches an adapter whose more, no-more, header and error
        // views are all set.
        onRefresh();
    }
}
