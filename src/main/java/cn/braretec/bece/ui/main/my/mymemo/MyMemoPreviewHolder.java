/*
 * A list row that previews memos as a swipeable stack of cards and has a button that opens
 * MyMemoActivity. Each setData call rebuilds the preview from scratch. It empties the container,
 * loads memos with getMemosLiked(2), builds a new adapter over them, wraps that in a stack view
 * from SwipingRecyclerBuilder, and adds the view. The String item passed to setData is not read.
 */
package cn.braretec.bece.ui.main.my.mymemo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.CircleImageView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.swipingrecycler.SwipingRecyclerBuilder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 我的助记
 *
 */
public class MyMemoPreviewHolder extends BaseViewHolder<String> {

    RelativeLayout container;
    Button moreButton;

    /**
     * Replaced by a new adapter on every setData call; only the newest one is attached to a view.
     */
    SimpleRecyclerAdapter memoAdapter;

    public MyMemoPreviewHolder(ViewGroup parent) {
        super(parent, R.layout.view_my_mymemo);
        container = findView(R.id.container);
        moreButton = findView(R.id.btn_more_my_memo);

        // The holder's context is cast to Activity, so this row must be shown inside an Activity.
        moreButton.setOnClickListener((view) -> {

            ArrayList views = new ArrayList();

            // The shared-element list is empty, so the transition options carry no shared views.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) getContext(),
                    ArrayUtil.toArray(views));

            Intent intent = new Intent(getContext(), MyMemoActivity.class);
            ContextCompat.startActivity(getContext(), intent, options.toBundle());

        });
    }

    @Override
    public void setData(String item) {
        // Clearing first keeps repeated binds from stacking several card views in the container.
        container.removeAllViews();

        ArrayList likedMemos = BookwordMemoDao.getMemosLiked(2);
        memoAdapter = new SimpleRecyclerAdapter<BookwordMemo>(
                getContext(), likedMemos, R.layout.view_word_dict_note_item) {
            @Override
            public void bindItem(final SimpleViewHolder helper, final BookwordMemo item) {

                CircleImageView avatar = helper.getView(R.id.iv_auther);
                TextView auther = helper.getView(R.id.tv_auther);
                TextView note = helper.getView(R.id.tv_note);
                CheckBox like = helper.getView(R.id.action_memo_like);
                TextView memoType = helper.getView(R.id.tv_memo_type);

                TextView indicatior = helper.getView(R.id.tv_memo_indictor);
                memoType.setText(item.getMemoType());
                auther.setText(item.getAuthorname());
                note.setText(item.getWordNote());
                // Shows the 1-based position over the total. For example, the third of five memos
                // reads "3/5".
                indicatior.setText((helper.getAdapterPosition() + 1) + "/" + likedMemos.size());
                // Detaching first keeps setChecked from firing a listener left by an earlier bind
                // of a recycled card, which would save the wrong memo.
                like.setOnCheckedChangeListener(null);
                like.setChecked(item.isLike());

                like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setLike(isChecked);
                        App.liteOrm.save(item);
                    }
                });

                String portraitUrl = ApiUrls.baseUrl + item.getAuthorAvatar();
                Glide.with(MyMemoPreviewHolder.this.getContext())
                        .load(portraitUrl)
                        .into(avatar);

            }
        };

        SwipingRecyclerBuilder swipingRecycler = new SwipingRecyclerBuilder(getContext());
        swipingRecycler.setAdapter(memoAdapter);
        swipingRecycler.setSpacing(5);
        swipingRecycler.setItemMargins(3, 1, 3, 1);
        // Two cards are stacked. The spacing and margin numbers above are passed to the builder as
        // they are.
        swipingRecycler.setStackCount(2);

        ViewGroup view = swipingRecycler.build();
        // The stack fills the container in both directions.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        container.addView(view);
    }
}
