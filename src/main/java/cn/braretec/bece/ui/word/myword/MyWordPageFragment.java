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

import cn.braretec.bece.BeceVar;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BaseFragment;
import cn.braretec.bece.util.WordGroupUtil;

import java.util.ArrayList;
import java.util.List;

import x.how.ui.arecycler.XRecyclerView;
import x.how.ui.arecycler.adapter.ArrayRecyclerAdapter;
import x.how.ui.arecycler.decoration.GroupDividerDecoration;
import x.how.ui.arecycler.swipe.SwipeRefreshLayout;

@SuppressLint("ValidFragment")
public class MyWordPageFragment extends BaseFragment implements ArrayRecyclerAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    XRecyclerView recyclerView;
    ArrayRecyclerAdapter<Bookword> adapter;
    //当前页数
    int page = 0;

    private Handler handler = new Handler();

    ArrayList<List<Bookword>> wordGroups;
    FloatingActionButton top;
    ArrayList<Bookword> words;

    /**
     * words must be non-null: it is grouped in onCreateView and its size feeds the group divider.
     */
    public MyWordPageFragment(ArrayList<Bookword> words) {
        this.words = words;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_word_page, container, false);
        ButterKnife.bind(this, view);
        // Groups use BeceVar.groupSize, the same size and word count given to the divider
        // decoration below. If these change separately, dividers stop matching the groups.
        wordGroups = WordGroupUtil.group(words, BeceVar.groupSize);
        setupRecycler();
        return view;
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        handler.postDelayed(new MyWordPageLoadMoreTask(this), 100);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // page is reset before the refresh task is posted, so each refresh starts from the first
        // page.
        handler.postDelayed(new MyWordPageRefreshTask(this), 100);
    }

    public void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new MyWordPageListAdapter(this, getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new MyWordPageNoMoreListener(this));
        // dividers between the word groups
        GroupDividerDecoration populateLine = new GroupDividerDecoration(
                new WordGroupDecorationInfo(getActivity(), words.size(), BeceVar.groupSize));
        // No divider is drawn after the final item.
        populateLine.setDrawLastItem(false);
        recyclerView.addItemDecoration(populateLine);
        top.setOnClickListener(new MyWordPageTopClickListener(this));
        recyclerView.setRefreshListener(this);
        // The first load goes through the refresh path, which resets page to 0.
        onRefresh();
    }
}
