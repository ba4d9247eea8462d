/*
 * Fragment holding a refreshable list with two rows: today's word cloud and the practice entry.
 * onCreateView binds the views and builds the adapter. onResume and pull-to-refresh both rebuild
 * AppState.todayBookwords from the new and review word lists, then rebind the word row so it
 * redraws from that list. getInstance returns one shared fragment.
 */
package cn.braretec.bece.ui.main.lainci;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.AppState;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

public class LianciFragment extends DebugLogFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static LianciFragment instance;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    LianciAdapter adapter;

    public LianciFragment() {
    }


    private void refreshTodayWords() {
        // Cleared first so that repeated refreshes don't accumulate duplicates; the result holds
        // new words followed by review words.
        AppState.todayBookwords.clear();
        AppState.todayBookwords.addAll(AppState.todayNewBookwords);
        AppState.todayBookwords.addAll(AppState.todayReviewBookwords);
        log("=== 更新todaybookwords数据 ===");

    }

    public static LianciFragment getInstance() {
        if (instance == null) {
            instance = new LianciFragment();
        }

        return instance;
    }

    private void reloadData() {
        refreshTodayWords();

    }

    private void setupAdapter() {
        adapter = new LianciAdapter(getActivity());
        // The order of adding fixes the row order: the Book row (type 1) comes before the
        // "practice" row (type 3).
        adapter.add(AppState.currentBook);
        adapter.add("practice");
    }

    public void setupRecyclerView() {
        setupAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }



    @Override
    public void onRefresh() {
        reloadData();
        // Rebinding the rows makes TodayWordViewHolder build a new cloud adapter from the
        // refreshed list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, contentView);
        setupRecyclerView();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
        // The adapter already exists here because onCreateView runs before onResume; the holder
        // rebuilds from AppState.todayBookwords whatever book is passed.
        adapter.setCurrentBook(AppState.currentBook);
    }


}
