/*
 * Lists the memos returned by BookwordMemoDao.getMemosLiked(0) in a pull-to-refresh list, and each
 * row's like box writes its state back through App.liteOrm. The list object is filled once when
 * the activity is built and handed to the adapter in onCreate. A refresh refills that same object
 * in place, so the adapter keeps working on one list. onCreate binds the views and builds the
 * adapter before it calls setupRecyclerView, which needs both.
 */
package cn.braretec.bece.ui.main.my.mymemo;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.view.CircleImageView;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 我的助记
 *
 */

public class MyMemoActivity extends BeceActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    SimpleRecyclerAdapter adapter;

    /**
     * Filled during construction, before onCreate runs. The adapter keeps this exact reference,
     * which is why onRefresh empties and refills it instead of assigning a new list.
     */
    ArrayList likedMemos = BookwordMemoDao.getMemosLiked(0);

    /**
     * Must run after ButterKnife.bind and after the adapter is created. It registers this activity
     * as the refresh listener, so a pull-down calls onRefresh.
     */
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Reads the liked memos again into the same list object and rebinds the rows.
        likedMemos.clear();
        likedMemos.addAll(BookwordMemoDao.getMemosLiked(0));
        // The adapter already holds the refilled list, so telling it the data changed is enough to
        // rebind every row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_my_memo);
        // Fills toolbar and recyclerView, which setupToolbar and setupRecyclerView below both use.
        ButterKnife.bind(this);

        setupToolbar(toolbar, "我的助记", "");
        adapter = new SimpleRecyclerAdapter<BookwordMemo>(
                this, likedMemos, R.layout.view_my_mymemo_item) {
            @Override

            public void bindItem(final SimpleViewHolder helper, final BookwordMemo item) {

                TextView word = helper.getView(R.id.tv_word);
                CircleImageView avatar = helper.getView(R.id.iv_auther);
                TextView auther = helper.getView(R.id.tv_auther);
                TextView note = helper.getView(R.id.tv_note);
                CheckBox like = helper.getView(R.id.action_memo_like);
                TextView memoType = helper.getView(R.id.tv_memo_type);

                word.setText(item.getWord());
                memoType.setText(item.getMemoType());
                auther.setText(item.getAuthorname());
                note.setText(item.getWordNote());
                // Removing the listener before setChecked stops the programmatic check from firing
                // a listener left over from the last bind. In a recycled row that listener would
                // save a different memo.
                like.setOnCheckedChangeListener(null);
                like.setChecked(item.isLike());

                like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setLike(isChecked);
                        // Each toggle sets the flag on this row's memo object and saves it at
                        // once, with no batching.
                        App.liteOrm.save(item);
                    }
                });

                // The stored avatar path is appended directly to the base URL, with no separator
                // added.
                String portraitUrl = ApiUrls.baseUrl + item.getAuthorAvatar();
                Glide.with(MyMemoActivity.this)
                        .load(portraitUrl)
                        .into(avatar);

            }
        };

        setupRecyclerView();

    }
}
