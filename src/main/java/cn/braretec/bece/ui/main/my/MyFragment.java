/*
 * Builds the My tab. After the layout is inflated and its list view is bound, it fills an adapter
 * with menu strings and attaches it to the list. On pull-to-refresh it reloads the daily sentence
 * through the adapter and rebinds every row.
 */
package cn.braretec.bece.ui.main.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

public class MyFragment extends DebugLogFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static MyFragment instance;
    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static MyFragment getInstance(){
        if (instance == null){
            instance = new MyFragment();
        }
        return instance;
    }

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    MyAdapter adapter;

    private void addMenuItems(){
        adapter = new MyAdapter(getActivity());
        adapter.add("我的词本");
        adapter.add("我的词汇");
        // The memo row is added only when the query with 0 returns at least one liked memo, so the
        // list has two or three rows.
        if(BookwordMemoDao.getMemosLiked(0).size() > 0){
            adapter.add("我的助记");
        }
    }

    public void setupRecyclerView(){
        addMenuItems();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // This starts a network reload of the daily card, whose result arrives later; the rebind
        // below runs at once.
        adapter.refreshDaily();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);

        // Must follow bind, because setupRecyclerView uses recyclerView and bind is what assigns
        // it.
        setupRecyclerView();
        return view;
    }


}
